/*
 * Builds a chain of random pan-and-zoom tweens inside an image's bounds. Each getAnimation call
 * crops random rects with the destination's aspect ratio out of origin and tweens between them.
 * The previous tween and origin are kept so that the next animation can start where the last one
 * ended. Duration and interpolator are read when a tween is built, so the setters take effect from
 * the next call.
 */
package app.kenburns;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class RandomKenBurnsEffect implements AnimationSource {

    private final Random random = new Random(System.currentTimeMillis());
    private RectTween lastAnimation;
    private RectF lastRect;

    /**
     * Duration of each step in the animation.
     */
    private long duration;

    /**
     * Interpolator to be used when calculating intermediate rects at given time steps.
     */
    private Interpolator interpolator;

    public RandomKenBurnsEffect(long duration, Interpolator interpolator) {
        setDuration(duration);
        setInterpolator(interpolator);
    }

    public RandomKenBurnsEffect() {
        this(10000, new AccelerateDecelerateInterpolator());
    }

    /**
     * Takes the largest rect with aspectRatioRect's ratio that fits bounds, shrinks it by a random
     * factor from 0.75 to 1.0, then places it at a random whole-number offset. E.g. bounds
     * 1000x500 and aspectRatioRect 100x100: scale 5 gives 500x500, factor 0.85 gives 425x425, left
     * is 0 to 574 and top is 0 to 74. Coordinates start at 0,0, so only the size of bounds is
     * used.
     */
    private RectF randomCropRect(RectF bounds, RectF aspectRatioRect) {
        float boundsAspectRatio = RectUtils.aspectRatio(bounds);
        float aspectRatio = RectUtils.aspectRatio(aspectRatioRect);

        RectF r;
        if (boundsAspectRatio > aspectRatio) {
            float scale = bounds.height() / aspectRatioRect.height();
            r = new RectF(0, 0, scale * aspectRatioRect.width(), bounds.height());
        } else {
            float scale = bounds.width() / aspectRatioRect.width();
            r = new RectF(0, 0, bounds.width(), scale * aspectRatioRect.height());
        }

        float scaleFactor = RectUtils.roundTo(random.nextFloat(), 2) * 0.25f + 0.75f;
        float width = r.width() * scaleFactor;
        float height = r.height() * scaleFactor;
        int widthDiff = (int) (bounds.width() - width);
        int heightDiff = (int) (bounds.height() - height);
        int left = widthDiff > 0 ? random.nextInt(widthDiff) : 0;
        int top = heightDiff > 0 ? random.nextInt(heightDiff) : 0;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    public RectTween getAnimation(RectF origin, RectF destination) {
        boolean randomStart = lastAnimation == null;

        RectF start = null;
        boolean sameStartRect = true;
        boolean sameAspectRatios = true;

        if (!randomStart) {
            start = lastAnimation.getEndRect();
            sameStartRect = origin.equals(lastRect);
            sameAspectRatios = RectUtils.aspectRatiosMatch(start, destination);
        }

        // A fresh random start is used on the first call, when origin differs from the last one,
        // or when the destination ratio changed, since RectTween rejects mismatched ratios.
        if (start == null || !sameStartRect || !sameAspectRatios) {
            start = randomCropRect(origin, destination);
        }

        RectF end = randomCropRect(origin, destination);
        lastAnimation = new RectTween(start, end, duration, interpolator);
        // A copy, so later changes to the caller's rect do not affect the next comparison.
        lastRect = new RectF(origin);
        return lastAnimation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
