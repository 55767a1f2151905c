/*
 * Builds the app's Balloon tooltips with the skydoves Balloon library, one factory method for each
 * arrow direction. Each returns a configured but unshown balloon whose text comes from a string
 * resource rendered as HTML, whose lifecycle is tied to the given owner and which dismisses itself
 * after a fixed delay.
 */
package app.backup;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

/**
 * Creates the app's balloon tooltips.
 */
public class BalloonFactory {

    /**
     * Arrow on the bottom edge at the middle of the anchor, so the balloon sits above its anchor;
     * it shows an icon and closes itself after 60,000 ms, that is one minute.
     */
    public Balloon createTopBalloon(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setIsVisibleArrow(true)
                .setPadding(10)
                .setTextSize(14.0f)
                .setCornerRadius(4.0f)
                .setAlpha(0.9f)
                .setText(context.getString(StringIds.topBalloonText))
                .setTextColor(ContextCompat.getColor(context, DimenIds.balloonPrimary))
                .setTextIsHtml(true)
                .setIconDrawable(ContextCompat.getDrawable(context, DrawableIds.balloonIcon))
                .setBackgroundColor(ContextCompat.getColor(context, DimenIds.balloonAccent))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setLifecycleOwner(lifecycleOwner)
                .setAutoDismissDuration(60000L)
                .build();
    }

    /**
     * Same as the top balloon but placed left. It adds a setWidth(300) call and passes no
     * DrawableIds.balloonIcon resource.
     */
    public Balloon createLeftBalloon(Context context, LifecycleOwner lifecycleOwner) {
        // Its text and background colors and its one-minute timeout match the top balloon.
        return new Balloon.Builder(context)
                .setArrowSize(10)
                .setPadding(10)
                .setArrowOrientation(ArrowOrientation.LEFT)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setIsVisibleArrow(true)
                .setTextSize(14.0f)
                .setCornerRadius(4.0f)
                .setWidth(300)
                .setAlpha(0.9f)
                .setText(context.getString(StringIds.leftBalloonText))
                .setTextColor(ContextCompat.getColor(context, DimenIds.balloonPrimary))
                .setTextIsHtml(true)
                .setBackgroundColor(ContextCompat.getColor(context, DimenIds.balloonAccent))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setLifecycleOwner(lifecycleOwner)
                .setAutoDismissDuration(60000L)
                .build();
    }

    /**
     * Smaller and longer-lived than the other two: padding 5, text size 12 and a 120,000 ms
     * timeout, that is two minutes. It uses balloonSecondary for text on a balloonPrimary
     * background, the primary color being the one the other balloons use for text.
     */
    public Balloon createRightBalloon(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.RIGHT)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setIsVisibleArrow(true)
                .setPadding(5)
                .setTextSize(12.0f)
                .setCornerRadius(4.0f)
                .setAlpha(0.9f)
                .setText(context.getString(StringIds.rightBalloonText))
                .setTextColor(ContextCompat.getColor(context, DimenIds.balloonSecondary))
                .setTextIsHtml(true)
                .setBackgroundColor(ContextCompat.getColor(context, DimenIds.balloonPrimary))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setLifecycleOwner(lifecycleOwner)
                .setAutoDismissDuration(120000L)
                .build();
    }
}
