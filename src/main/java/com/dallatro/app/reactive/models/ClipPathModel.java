/*
 * Holds one path string, kept in videoPath and returned unchanged by getVideoPath.
 */
package com.dallatro.app.reactive.models;

public class ClipPathModel {
    String videoPath;

    public ClipPathModel(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
