package app.backup;

import app.balloon.BalloonAlignment;
import app.balloon.BalloonAnimation;
import app.balloon.BalloonPlacement;
import app.res.AppColors;
import app.res.AppDimens;
import app.res.StringIds;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.Balloon;

/**
 * Creates the app's balloon tooltips.
 */
public class BalloonFactory {

    /**
     * Each call returns a new Balloon. The three builders share most values and differ in
     * placement, text, colour resources and a few numbers, so a change meant for all three must be
     * made in each.
     */
    public Balloon createTopBalloon(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context)
                .f(10)
                .d(BalloonPlacement.BOTTOM)
                .c(BalloonAlignment.ALIGN_ANCHOR)
                .e(0.5f)
                .g(true)
                .o(10)
                .s(14.0f)
                .k(4.0f)
                .b(0.9f)
                .p(context.getString(StringIds.topBalloonText))
                .q(ContextCompat.c(context, AppColors.balloonPrimary))
                .r(true)
                .m(ContextCompat.e(context, AppDimens.balloonIcon))
                .i(ContextCompat.c(context, AppColors.balloonAccent))
                .j(BalloonAnimation.OVERSHOOT)
                .n(lifecycleOwner)
                .h(60000L)
                .a();
    }

    /**
     * Same as the top balloon but placed left. It adds a t(300) call and passes no
     * AppDimens.balloonIcon resource.
     */
    public Balloon createLeftBalloon(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context)
                .f(10)
                .o(10)
                .d(BalloonPlacement.LEFT)
                .c(BalloonAlignment.ALIGN_ANCHOR)
                .e(0.5f)
                .g(true)
                .s(14.0f)
                .k(4.0f)
                .t(300)
                .b(0.9f)
                .p(context.getString(StringIds.leftBalloonText))
                .q(ContextCompat.c(context, AppColors.balloonPrimary))
                .r(true)
                .i(ContextCompat.c(context, AppColors.balloonAccent))
                .j(BalloonAnimation.OVERSHOOT)
                .n(lifecycleOwner)
                .h(60000L)
                .a();
    }

    /**
     * Placed right, with the primary and secondary colour resources swapped compared with the
     * others. It passes 12.0f instead of 14.0f, 5 instead of 10, and 120000L instead of 60000L.
     */
    public Balloon createRightBalloon(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context)
                .f(10)
                .d(BalloonPlacement.RIGHT)
                .c(BalloonAlignment.ALIGN_ANCHOR)
                .e(0.5f)
                .g(true)
                .o(5)
                .s(12.0f)
                .k(4.0f)
                .b(0.9f)
                .p(context.getString(StringIds.rightBalloonText))
                .q(ContextCompat.c(context, AppColors.balloonSecondary))
                .r(true)
                .i(ContextCompat.c(context, AppColors.balloonPrimary))
                .j(BalloonAnimation.OVERSHOOT)
                .n(lifecycleOwner)
                .h(120000L)
                .a();
    }
}
