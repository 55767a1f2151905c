/*
 * Mutable bean filled through setters after default construction: a WeddingTemplate, an item type
 * string, a paid flag and an Integer position. Before the setters run, the template, type and
 * position are null and paidStatus is false. Position is boxed, so it can stay null, and unboxing
 * a null from getPosition into an int throws NullPointerException.
 */
package com.dallatro.app.reactive.models;

import com.dallatro.app.models.WeddingTemplate;

public class GalleryItemModel {
    WeddingTemplate galleryImage;
    String itemType;
    boolean paidStatus;
    private Integer position;

    public WeddingTemplate getGalleryImage() {
        return galleryImage;
    }

    public String getItemType() {
        return itemType;
    }

    public boolean getPaidStatus() {
        return paidStatus;
    }

    public Integer getPosition() {
        return position;
    }

    public void setGalleryImage(WeddingTemplate image) {
        galleryImage = image;
    }

    public void setItemType(String type) {
        itemType = type;
    }

    public void setPaidStatus(boolean flag) {
        paidStatus = flag;
    }

    public void setPosition(Integer pos) {
        position = pos;
    }
}
