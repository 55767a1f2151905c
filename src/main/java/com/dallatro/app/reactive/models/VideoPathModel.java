/*
 * Holds one video path string from the constructor, returned unchanged by getVideoPath.
 */
package com.dallatro.app.reactive.models;

public class VideoPathModel {
    String videoPath;

    public VideoPathModel(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
