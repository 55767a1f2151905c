/*
 * Follows the countdown screen's video button through the share dialog to VideoPlayActivity, and
 * checks that the player loads, starts and stops the saved clip. The test saves a wedding five
 * days ahead with matching settings and marriage_id, and writes a four-byte video.mp4 to the app
 * data directory. It then drives each screen with clicks and main-looper idles. VideoView playback
 * is observed through Robolectric's shadow, whose prepared listener is fired by hand.
 */
package com.dallatro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.R;
import com.dallatro.app.ui.countdown.CountDownActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.database.MarriageDao;
import app.database.SettingsDao;
import app.res.IdIds;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void theCountdownsVideoDialogPlaysTheClip() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // 5 × 24 × 3,600,000 ms = 432,000,000 ms ahead; the L suffix keeps the product in long
        // arithmetic.
        Date when = new Date(System.currentTimeMillis() + 5 * 24 * 3600_000L);
        // One instant is written in the three forms the wedding row keeps: display date, 12-hour
        // time and a sortable timestamp.
        long id = new MarriageDao(app).saveMarriage("111", "Anna", "Ben", null,
                new SimpleDateFormat("M/d/yyyy").format(when), new SimpleDateFormat("h:mm a").format(when),
                "", "", "", "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when));
        new SettingsDao(app).saveSettings(String.valueOf(id), "111", "", "", "", "", "0", "1", "0", "", "", "0", "7", "0", "", "");
        PrefsHelper.putPref("marriage_id", String.valueOf(id), app);
        // Four bytes are enough because the test only compares the file path the player is given.
        File clip = new File(StorageManager.getInstance().getAppDataDir(), "video.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24});
        }

        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        countdown.findViewById(R.id.btn_video).performClick();
        // Idling runs the pending fragment transaction, so the dialog can then be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) countdown.getSupportFragmentManager().findFragmentByTag("share_video_dialog");
        dialog.getDialog().findViewById(IdIds.videoThumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent play = shadowOf(countdown).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        VideoView video = player.get().findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(clip.getPath(), shadow.getVideoURIString());
        // The shadow does not prepare on its own; firing its listener runs the activity's
        // on-prepared code, which moves the state to START.
        shadow.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Stop moves the shadow's state to STOP.
        player.get().findViewById(R.id.stop).performClick();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
    }
}
