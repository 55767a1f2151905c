/*
 * Shows the countdown block and quote switcher of a LandingActivity when an animation ends.
 * LandingActivity attaches it to its loading-overlay fade-in, so those views appear only after
 * that fade finishes.
 */
package com.dallatro.app.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimationRevealListener implements Animation.AnimationListener {

    final LandingActivity activity;

    AnimationRevealListener(final LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {

        // The null checks cover an activity that never bound these views.
        if (this.activity.countdownContainer != null) {
            this.activity.countdownContainer.setVisibility(View.VISIBLE);
        }

        if (this.activity.quoteSwitcher != null) {
            this.activity.quoteSwitcher.setVisibility(View.VISIBLE);
        }

    }
}
