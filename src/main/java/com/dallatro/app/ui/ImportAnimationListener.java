/*
 * Makes ImportActivity's loadingView visible once the overlay fade-in started by showFadeOverlay
 * ends, skipping a missing view. Start and repeat callbacks do nothing.
 */
package com.dallatro.app.ui;

import android.view.View;
import android.view.animation.Animation;

class ImportAnimationListener implements Animation.AnimationListener {

    final ImportActivity activity;

    ImportAnimationListener(ImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
