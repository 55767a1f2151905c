/*
 * Covers the launcher screen: the first-run sample countdown and the get-started path, the music
 * toggle and touch confetti. It also covers the routes a saved wedding takes, either straight to
 * the countdown or through the storage migration dialog. Each test builds the screen from the
 * manifest's launcher intent, and saveWedding writes the three preferences that mark a returning
 * user. Looper time is advanced by hand. awaitMigration also sleeps in real time because the
 * migration runs off the main thread. The migration tests first seed the legacy external-storage
 * location, either as a folder holding bg.jpg or as a plain file.
 */
package com.dallatro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import app.backup.PrefsHelper;

import com.dallatro.app.R;
import com.dallatro.app.reactive.models.NullStateModel;
import com.dallatro.app.ui.countdown.CountDownActivity;

import events.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    /**
     * Application context used for every preference read and write in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the program's start does. */
    private LandingActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves the launcher intent through the package manager and checks that the manifest
        // maps it to LandingActivity; get(0) throws if no activity matches.
        String name = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(LandingActivity.class.getName(), name);
        return Robolectric.buildActivity(LandingActivity.class, launcher).setup().get();
    }

    private static void idle(long ms) {
        // Moves only the main looper's clock by ms; background threads and wall time are not
        // advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The migration runs on a background thread; its result shows the dialog's primary button. */
    private static DialogFragment awaitMigration(LandingActivity activity) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("storage_migration_dialog");
        View primary = dialog.requireView().findViewById(R.id.btn_primary);
        // Polls up to 200 times, about 2 s of real sleep plus 2 s of looper time, until the
        // primary button is visible. After that it returns the dialog anyway, and the caller's
        // assertions decide.
        for (int i = 0; i < 200 && primary.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(10);
        }
        return dialog;
    }

    private static String shown(LandingActivity activity, int switcherId) {
        TextSwitcher switcher = activity.findViewById(switcherId);
        // Reads the switcher's currently shown child, not the one staged for the next change.
        return ((TextView) switcher.getCurrentView()).getText().toString();
    }

    private void saveWedding() {
        // These three preferences, set together, are what the tests use to mark a returning user.
        PrefsHelper.put("user_id", "111", context);
        PrefsHelper.put("marriage_id", "5", context);
        PrefsHelper.put("counter_created", "yes", context);
    }

    @Test
    public void firstRunCountsDownThreeDaysAndGetStartedOpensSetup() {
        LandingActivity activity = launch();
        // Advances the looper 2 s so the switchers show their first values before they are read.
        idle(2000);

        // 24-hour target three days ahead: 2 days 23 hours left, whatever the time of day
        assertEquals("02", shown(activity, R.id.days_switcher));
        assertEquals("23", shown(activity, R.id.hours_switcher));
        assertTrue(shown(activity, R.id.quote_switcher).length() > 4);

        activity.findViewById(R.id.get_started_button).performClick();

        // Get started stores user id 111 before it opens the setup screen.
        assertEquals("111", PrefsHelper.get("user_id", context));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundButtonPlaysLoopingMusicAndMutesIt() {
        // Every media source reports a 1000 ms duration and a 0 ms preparation delay, so a player
        // can start without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player created, because the activity's own player is not otherwise
        // reachable; the last one is the player the sound button started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LandingActivity activity = launch();
        ImageButton sound = activity.findViewById(R.id.sound_button);

        sound.performClick();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying() && player.isLooping());
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Starting the music also hides the start overlay.
        assertEquals(View.GONE, activity.findViewById(R.id.start_overlay).getVisibility());

        sound.performClick();
        assertTrue(!player.isPlaying());
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void touchingTheBackgroundEmitsConfettiUntilReleased() {
        LandingActivity activity = launch();
        View background = activity.findViewById(R.id.ken_burns_view);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Records the content frame's child count before the touch, so the confetti view added on
        // top can be counted.
        int children = content.getChildCount();
        long now = SystemClock.uptimeMillis();

        // A down event at 100,200 adds one confetti view within 100 ms of looper time.
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        idle(100);
        assertEquals(children + 1, content.getChildCount());

        background.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // After the up event, 1.5 s of looper time lets the confetti view be removed again.
        idle(1500);
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void returningUserGoesStraightToTheCountdownOnlyOnce() {
        saveWedding();
        LandingActivity activity = launch();

        // With a saved wedding, the countdown is started during setup and the landing content
        // stays invisible.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.landing_content).getVisibility());

        // A NullStateModel posted on the shared bus afterwards must not start the countdown a
        // second time.
        EventBus.getInstance().post(new NullStateModel());
        idle(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void legacyDataIsMovedInTheMigrationDialogBeforeTheCountdown() throws Exception {
        saveWedding();
        // The legacy folder is named after the package on external storage; a single byte in
        // bg.jpg is enough to show that the file was copied.
        File legacy = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        legacy.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(legacy, "bg.jpg"))) {
            out.write(1);
        }

        LandingActivity activity = launch();
        idle(100);
        DialogFragment dialog = awaitMigration(activity);
        // While the dialog is showing nothing has been started, yet the file already sits under
        // wdcappdata in the app's external files directory.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new File(context.getExternalFilesDir(null), "wdcappdata/bg.jpg").exists());

        // Only the primary button moves on to the countdown.
        dialog.requireView().findViewById(R.id.btn_primary).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedMigrationOffersFeedbackMail() throws Exception {
        saveWedding();
        // a file where the legacy folder should be: nothing can be copied from it
        File legacy = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        // Creates the external storage root so the plain file can be made in the folder's place.
        legacy.getParentFile().mkdirs();
        legacy.createNewFile();

        LandingActivity activity = launch();
        idle(100);
        DialogFragment dialog = awaitMigration(activity);
        // A failed migration shows the secondary button.
        View secondary = dialog.requireView().findViewById(R.id.btn_secondary);
        assertEquals(View.VISIBLE, secondary.getVisibility());

        secondary.performClick();
        // The secondary button opens a chooser wrapping an ACTION_SEND mail to the support
        // address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
