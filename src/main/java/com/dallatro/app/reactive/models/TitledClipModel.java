/*
 * Holds a video path and a title; the constructor takes the path first, then the title.
 */
package com.dallatro.app.reactive.models;

public class TitledClipModel {
    String videoPath, title;

    public TitledClipModel(String path, String titleStr) {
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
