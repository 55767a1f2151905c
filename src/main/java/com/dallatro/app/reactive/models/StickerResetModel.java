package com.dallatro.app.reactive.models;

/**
 * Marker: the design sticker was reset.
 */
public class StickerResetModel {
    public StickerResetModel() {
    }
}
