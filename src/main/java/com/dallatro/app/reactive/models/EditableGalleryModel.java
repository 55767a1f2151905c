/*
 * Holds one WeddingTemplate that starts null and is filled later through setGalleryImage, so
 * getGalleryImage returns null until that call.
 */
package com.dallatro.app.reactive.models;

import com.dallatro.app.models.WeddingTemplate;

public class EditableGalleryModel {
    WeddingTemplate galleryImage;

    public EditableGalleryModel() {

    }

    public WeddingTemplate getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(WeddingTemplate image) {
        this.galleryImage = image;
    }
}
