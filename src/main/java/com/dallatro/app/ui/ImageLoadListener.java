package com.dallatro.app.ui;

import load.DataSourceType;

import engine.LoadException;

import request.RequestListener;

import target.ImageTarget;

import android.graphics.drawable.Drawable;

/**
 * Ends the spinner for a plain-background load whether it fails or succeeds. On success it also
 * reveals the template texts.
 */
class ImageLoadListener implements RequestListener<Drawable> {
    final ViewBGInFullScreenActivity activity;

    ImageLoadListener(ViewBGInFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(
            LoadException e,
            Object model,
            ImageTarget<Drawable> target,
            boolean isFirstResource) {
        if (this.activity.progressBar != null) this.activity.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            ImageTarget<Drawable> target,
            DataSourceType dataSource,
            boolean isFirstResource) {
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(8);
            // The texts are revealed only when the spinner exists.
            this.activity.showTexts();
        }
        return false;
    }
}
