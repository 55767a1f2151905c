/*
 * Holds a video path and a title, taken in that constructor order and read by separate getters.
 */
package com.dallatro.app.reactive.models;

public class VideoEntryModel {
    String videoPath, title;

    public VideoEntryModel(String path, String titleStr) {
        this.videoPath = path;
        this.title = titleStr;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
