/*
 * Holds one WeddingTemplate given to the constructor; with no setter, getGalleryImage returns that
 * same reference.
 */
package com.dallatro.app.reactive.models;

import com.dallatro.app.models.WeddingTemplate;

public class GalleryImageModel {
    WeddingTemplate galleryImage;

    public GalleryImageModel(WeddingTemplate model) {
        galleryImage = model;
    }

    public WeddingTemplate getGalleryImage() {
        return galleryImage;
    }


}
