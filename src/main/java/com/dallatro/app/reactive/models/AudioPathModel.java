/*
 * Holds one audio path string from the constructor, returned unchanged by getAudioPath.
 */
package com.dallatro.app.reactive.models;

public class AudioPathModel {
    String audioPath;

    public AudioPathModel(String path) {
        audioPath = path;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
