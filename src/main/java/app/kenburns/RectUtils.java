/*
 * Static helpers for the width-to-height ratio and approximate ratio equality.
 */
package app.kenburns;

import android.graphics.RectF;

public abstract class RectUtils {

    protected static float aspectRatio(RectF rect) {
        return rect.width() / rect.height();
    }

    /**
     * Ratios are rounded to 3 decimals and match within 0.01, e.g. 1.7777 and 1.78 become 1.778
     * and 1.780.
     */
    protected static boolean aspectRatiosMatch(RectF rect1, RectF rect2) {
        return Math.abs(
                roundTo(aspectRatio(rect1), 3)
                        - roundTo(aspectRatio(rect2), 3)
        ) <= 0.01f;
    }

    protected static float roundTo(float value, int decimals) {
        float factor = (float) Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }
}
