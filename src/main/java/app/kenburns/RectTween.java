/*
 * Interpolates a rect between a start and an end of equal aspect ratio over a duration, shaped by
 * an Interpolator; the deltas are computed once so that each query only scales them.
 */
package app.kenburns;

import android.graphics.RectF;
import android.view.animation.Interpolator;

public class RectTween {
    private RectF startRect;
    private RectF endRect;
    private long duration;
    private Interpolator interpolator;

    private float widthDelta;
    private float heightDelta;
    private float centerXDelta;
    private float centerYDelta;

    private final RectF tempRect = new RectF();

    public RectTween(RectF startRect, RectF endRect, long duration, Interpolator interpolator) {
        if (!RectUtils.aspectRatiosMatch(startRect, endRect)) {
            throw new AspectRatioException();
        }

        this.startRect = startRect;
        this.endRect = endRect;
        this.duration = duration;
        this.interpolator = interpolator;

        widthDelta = endRect.width() - startRect.width();
        heightDelta = endRect.height() - startRect.height();
        centerXDelta = endRect.centerX() - startRect.centerX();
        centerYDelta = endRect.centerY() - startRect.centerY();
    }

    public RectF getEndRect() {
        return endRect;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The fraction is time over duration, capped at 1, then passed through the interpolator, and
     * size and center move by it. E.g. 100x50 at (50,25) to 200x100 at (150,75), interpolated
     * fraction 0.5: 150x75 at (100,50), giving 25, 12.5, 175, 87.5. The same tempRect is returned
     * and overwritten on each call.
     */
    public RectF getRectAtTime(long time) {
        float t = interpolator.getInterpolation(Math.min((float) time / duration, 1));
        float width = startRect.width() + t * widthDelta;
        float height = startRect.height() + t * heightDelta;
        float centerX = startRect.centerX() + t * centerXDelta;
        float centerY = startRect.centerY() + t * centerYDelta;
        float left = centerX - width / 2;
        float top = centerY - height / 2;
        tempRect.set(left, top, left + width, top + height);
        return tempRect;
    }
}
