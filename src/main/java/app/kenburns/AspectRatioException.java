/*
 * Unchecked error raised when two rects' aspect ratios differ, which RectTween rejects.
 */
package app.kenburns;

public class AspectRatioException extends RuntimeException {

    public AspectRatioException() {
        super("Can't perform Ken Burns effect on rects with distinct aspect ratios!");
    }
}
