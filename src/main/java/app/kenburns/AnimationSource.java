/*
 * Contract for producing a rect animation from a current rect toward a destination.
 */
package app.kenburns;

import android.graphics.RectF;

public interface AnimationSource {

    RectTween getAnimation(RectF present, RectF destination);

}
