/*
 * Tests the countdown screen: arriving from the landing screen for a returning user, the ticking
 * fields, the congratulation after the date, and the options and planner buttons. Each test saves
 * a wedding relative to the current wall clock through saveWedding. That helper also writes the
 * preferences that let LandingActivity skip setup. Because the countdown reads real time, the
 * ticking test sleeps a second as well as idling the looper.
 */
package com.dallatro.app.ui.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.R;
import com.dallatro.app.ui.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.backup.PrefsHelper;
import app.database.MarriageDao;
import app.database.SettingsDao;

@RunWith(RobolectricTestRunner.class)
public class CountDownActivityTest {

    /** Saves a wedding the way the setup page does, at now + the given offset, music off. */
    static void saveWedding(long millisFromNow) {
        Application app = RuntimeEnvironment.getApplication();
        // The instant is formatted in the same three forms the setup page stores: display date,
        // 12-hour time and sortable timestamp.
        Date when = new Date(System.currentTimeMillis() + millisFromNow);
        long id = new MarriageDao(app).saveMarriage("111", "Anna", "Ben", null,
                new SimpleDateFormat("M/d/yyyy").format(when), new SimpleDateFormat("h:mm a").format(when),
                "", "", "", "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when));
        new SettingsDao(app).saveSettings(String.valueOf(id), "111", "", "", "", "", "0", "1", "0", "", "", "0", "7", "0", "", "");
        PrefsHelper.putPref("marriage_id", String.valueOf(id), app);
        // user_id and counter_created, together with marriage_id, are what send LandingActivity
        // straight to the countdown.
        PrefsHelper.putPref("user_id", "111", app);
        PrefsHelper.putPref("counter_created", "yes", app);
    }

    private static String text(CountDownActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aReturningUserGoesFromLandingToTheTickingCountdown() throws Exception {
        // Three days and one minute ahead, so the days field reads 03 even if some seconds pass
        // before it is read.
        saveWedding(3 * 24 * 3600_000L + 60_000L);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), next.getComponent().getClassName());
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class, next).setup().get();

        assertEquals("Anna & Ben", text(activity, R.id.txt_names));
        assertEquals("03", text(activity, R.id.txt_days));
        // The countdown reads the wall clock, which the looper does not move: let a second pass.
        String seconds = text(activity, R.id.txt_seconds);
        // The real sleep moves the wall clock; idleFor then runs the tick that rereads it.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(seconds, text(activity, R.id.txt_seconds));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_congrats).getVisibility());
    }

    @Test
    public void aPastWeddingShowsTheCongratulation() {
        // The wedding is one hour in the past.
        saveWedding(-3600_000L);
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.counter_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_congrats).getVisibility());
        // The expected text is the default congratulation of a freshly built ThemeConfig.
        assertEquals(new com.dallatro.app.models.ThemeConfig().getCongratsTxt(), text(activity, R.id.txt_congrats));
    }

    @Test
    public void theOptionsMenuOpensTheChosenScreen() {
        saveWedding(3 * 24 * 3600_000L);
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class).setup().get();

        activity.findViewById(R.id.btn_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("options_menu_dialog");
        // option_four opens the themes screen with referer_source cdn and leaves the countdown
        // running.
        menu.getDialog().findViewById(R.id.option_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dallatro.app.ui.AppThemesActivity", next.getComponent().getClassName());
        assertEquals("cdn", next.getStringExtra("referer_source"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePlannerButtonOpensTheEventList() {
        saveWedding(3 * 24 * 3600_000L);
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class).setup().get();

        // The planner button opens its screen without a dialog, so no idle is needed before
        // reading the started intent.
        activity.findViewById(R.id.btn_planner).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dallatro.app.todo.ui.home.HomeActivity", next.getComponent().getClassName());
    }
}
