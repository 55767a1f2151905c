/*
 * Holds one WeddingTemplate that is null after construction until setGalleryImage supplies it, and
 * getGalleryImage returns whatever was last set.
 */
package com.dallatro.app.reactive.models;

import com.dallatro.app.models.WeddingTemplate;

public class GalleryHolderModel {
    WeddingTemplate galleryImage;

    public GalleryHolderModel() {

    }

    public WeddingTemplate getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(WeddingTemplate image) {
        this.galleryImage = image;
    }


}
