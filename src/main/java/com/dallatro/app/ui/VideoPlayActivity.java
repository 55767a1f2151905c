/*
 * Plays one video whose path arrives in the launching intent's "ARG_VIDEO_PATH" extra. Playback
 * restarts on every onResume and on the play button, and is stopped by the stop button and by
 * onPause. Each play call sets the URI again and starts the video once the player reports it is
 * prepared. The activity also subscribes to the shared event bus, observing on the main thread.
 */
package com.dallatro.app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.ui.BaseActivity;

import events.EventBus;

import com.dallatro.app.R;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private String videoPath;
    private VideoView videoView;

    /**
     * Looping is turned off, so the video plays once and stops at its end.
     */
    private void onVideoPrepared(MediaPlayer mp){
        mp.setLooping(false);
        videoView.start();
    }

    private void onVideoEvent(final Object o) {
        if(!isAlive())
            return;
    }

    /**
     * A null or empty path is skipped, so with no extra the activity shows nothing; setting the
     * URI again replays from the start.
     */
    private void playVideo(String path){
        if(path == null || path.isEmpty())
            return;
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                onVideoPrepared(mediaPlayer);
            }
        });

    }

    private void subscribeVideoEvents() {
        compositeDisposable.add(EventBus.getInstance()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onVideoEvent(obj)));
    }

    public void onClick(View view) {
        if(!isAlive())
            return;

        if(view.getId() == R.id.play){
            playVideo(videoPath);
        }else if(view.getId() == R.id.stop){
            // Rewinding before stopPlayback leaves the view at the first frame; the next play sets
            // the URI again instead of resuming.
            videoView.seekTo(0);
            videoView.stopPlayback();
        }else if(view.getId() == R.id.back_button){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = (VideoView) findViewById(R.id.video_view);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);
        // A missing extra leaves videoPath null, which playVideo ignores; a present one is trimmed
        // first.
        if(getIntent() != null && getIntent().getStringExtra("ARG_VIDEO_PATH") != null)
        videoPath = getIntent().getStringExtra("ARG_VIDEO_PATH").trim();
        subscribeVideoEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause means onResume always plays the video from the beginning rather than
        // resuming.
        if(videoView != null)
        videoView.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo(videoPath);
    }
}
