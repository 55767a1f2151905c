/*
 * Glide listener for the background image in the full-screen screen. Either outcome hides the
 * activity's progress bar, and only a successful load reveals the template texts through
 * showTexts.
 */
package com.dallatro.app.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.view.View;

class ImageLoadListener implements RequestListener<Drawable> {
    final ViewBGInFullScreenActivity activity;

    ImageLoadListener(ViewBGInFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource) {
        if (this.activity.progressBar != null) this.activity.progressBar.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's own handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource) {
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        this.activity.showTexts();
        // Returning false lets Glide put the drawable into the target view itself.
        return false;
    }
}
