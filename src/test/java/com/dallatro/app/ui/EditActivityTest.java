/*
 * Walks the two-page setup screen under Robolectric: page one stores the names and a date picked
 * 30 days ahead and moves the pager on; page two stores the notification time, asks for the
 * notification permission and starts the countdown; picked background and music files are copied
 * into the media folder. Before each test the database singleton is closed and cleared, and after
 * it the last built activity is paused, stopped and destroyed. Dialogs are reached with
 * ShadowDialog.getLatestDialog, so each picker must be the most recent dialog shown when it is
 * read.
 */
package com.dallatro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.database.MarriageDao;
import app.database.MarriageDatabase;
import app.database.PageDao;
import app.database.SettingsDao;

import com.dallatro.app.R;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.ui.countdown.CountDownActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Holds the most recently built activity's controller; start replaces it, so an earlier
     * controller from the same test is not torn down.
     */
    private ActivityController<EditActivity> controller;

    // The bus and the database helper are singletons that outlive each test's application.
    @Before
    public void freshDatabase() throws Exception {
        // Reads the private static field by reflection; closing and nulling it keeps a helper tied
        // to an earlier test's application from being reused.
        Field instance = MarriageDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Closed only when an earlier test left one open.
        if (instance.get(null) != null) ((MarriageDatabase) instance.get(null)).close();
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Steps the lifecycle down in order; skipped when the test built no activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    private EditActivity start() {
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // A full second of looper time so delayed work from pager moves and saves runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the names, picks a date 30 days ahead and presses Save & continue. */
    private Calendar fillPage1(EditActivity activity, String bride) {
        ((EditText) activity.findViewById(R.id.bride_name)).setText(bride);
        ((EditText) activity.findViewById(R.id.groom_name)).setText("Ben");
        // The date field opens a DatePickerDialog; updateDate and the positive button hand the
        // date to the screen as a user's pick would.
        activity.findViewById(R.id.marriage_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls month and year over, so the 15th of a 31-day month becomes the 14th
        // of the next month.
        day.add(Calendar.DATE, 30);
        // MONTH is zero-based, and the picker also takes a zero-based month, so it is passed as it
        // stands.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.save_continue).performClick();
        idle();
        return day;
    }

    @Test
    public void getStartedThenSaveAndContinueStoresTheWeddingAndOpensPage2() {
        // A launcher intent, as when the app is started from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launcher).setup().get();
        // Two seconds for the landing page's delayed work before its button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        landing.findViewById(R.id.get_started_button).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditActivity.class, next).setup();
        idle();
        EditActivity activity = controller.get();
        Calendar day = fillPage1(activity, "Anna");

        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.edit_pager)).getCurrentItem());
        assertNotNull(activity.findViewById(R.id.btn_main));
        WeddingDetails saved = new MarriageDao(activity).getLatestMarriage();
        assertEquals("Anna", saved.getBrideName());
        assertEquals("Ben", saved.getGroomName());
        // The stored date is month/day/year with a one-based month and no zero padding, so the
        // 14th of month index 0 gives 1/14/<year>.
        assertEquals((day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH) + "/" + day.get(Calendar.YEAR),
                saved.getDateOfMarriage());
        String id = PrefsHelper.getPref("marriage_id", activity);
        // Page completion is stored under the marriage id saved in the preferences.
        assertTrue(new PageDao(activity).isPageCompleted(id, "page1"));
    }

    @Test
    public void emptyBrideNameShowsTheRequiredFieldErrorAndStays() {
        EditActivity activity = start();
        // Pressed with no names or date: the error goes on the bride field, the pager stays on
        // page 0 and nothing is stored.
        activity.findViewById(R.id.save_continue).performClick();
        idle();

        assertEquals(activity.getString(R.string.required_field),
                ((EditText) activity.findViewById(R.id.bride_name)).getError().toString());
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.edit_pager)).getCurrentItem());
        assertNull(new MarriageDao(activity).getLatestMarriage());
    }

    @Test
    public void mainButtonAsksForNotificationsThenSavesSettingsAndStartsTheCountdown() {
        EditActivity activity = start();
        fillPage1(activity, "Anna");
        activity.findViewById(R.id.time_field).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 0 and minute 15 show as 12:15 AM in the field, and the hour is stored as "0".
        clock.updateTime(0, 15);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:15 AM", ((TextView) activity.findViewById(R.id.time_field)).getText().toString());

        activity.findViewById(R.id.btn_main).performClick();
        idle();
        // The first press only asks for the notification permission.
        assertEquals(15, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(15, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), next.getComponent().getClassName());
        String id = PrefsHelper.getPref("marriage_id", activity);
        CountdownSettings settings = new SettingsDao(activity).getSettings(id);
        assertEquals("1", settings.getNotificationFlag());
        assertEquals("0", settings.getNotificationHour());
        assertTrue(new PageDao(activity).isPageCompleted(id, "page2"));

        // Opened again, the page reads the stored time back.
        EditActivity again = start();
        ((ViewPager2) again.findViewById(R.id.edit_pager)).setCurrentItem(1);
        idle();
        assertEquals("12:15 AM", ((TextView) again.findViewById(R.id.time_field)).getText().toString());
    }

    @Test
    public void pickedBackgroundAndMusicAreCopiedIntoTheMediaFolder() {
        EditActivity activity = start();
        fillPage1(activity, "Anna");
        byte[] image = {1, 2, 3, 4, 5};
        byte[] music = {9, 8, 7};
        Uri imageUri = Uri.parse("content://photos/1");
        Uri musicUri = Uri.parse("content://audio/1");
        // The shadow resolver serves these bytes when the screen opens each URI.
        shadowOf(activity.getContentResolver()).registerInputStream(imageUri, new ByteArrayInputStream(image));
        shadowOf(activity.getContentResolver()).registerInputStream(musicUri, new ByteArrayInputStream(music));

        activity.findViewById(R.id.bg_image_field).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = sources.getListView();
        // Position 0 of the source chooser is the one that leads to an ACTION_GET_CONTENT pick.
        items.performItemClick(items.getChildAt(0), 0, 0);
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // receiveResult delivers the result as if the picker had returned the image URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(imageUri));
        idle();

        activity.findViewById(R.id.music_field).performClick();
        idle();
        Intent audio = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", audio.getType());
        shadowOf(activity).receiveResult(audio, Activity.RESULT_OK, new Intent().setData(musicUri));
        idle();

        File media = StorageManager.getInstance().getMediaDir();
        // The copies must match the sources' lengths, 5 and 3 bytes, under the fixed names bg.jpg
        // and bgm.ogg.
        assertEquals(image.length, new File(media, "bg.jpg").length());
        assertEquals(music.length, new File(media, "bgm.ogg").length());
    }
}
