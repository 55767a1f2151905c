/*
 * Drives the daily reminder from both ends. On one end, the EditActivity setup pages schedule a
 * daily 07:00 alarm once notifications are allowed. On the other, AlarmReceiver queues job 1000,
 * NotificationJobIntentService runs it, and notification 1002 appears. Its title, text and tap
 * target depend on the days left, the days since sign-up, and the saved notification flag and
 * hour. Weddings are seeded either through the DAOs and prefs or through the setup screens, and
 * static job and database state is cleared before each test.
 */
package com.dallatro.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;

import app.backup.PrefsHelper;
import app.database.MarriageDao;
import app.database.MarriageDatabase;
import app.database.PageDao;
import app.database.SettingsDao;

import com.dallatro.app.R;
import com.dallatro.app.receivers.AlarmReceiver;
import com.dallatro.app.ui.EditActivity;
import com.dallatro.app.ui.countdown.CountDownActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The JobIntentService enqueuer map is static, so clearing it keeps an enqueuer made in an
     * earlier test from being reused.
     */
    @Before
    public void forgetTheJobSchedulerAndWeddingsOfEarlierTests() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // Setting this to null makes the next DAO open the database again, so it does not reuse
        // one from an earlier test.
        ReflectionHelpers.setStaticField(MarriageDatabase.class, "instance", null);
    }

    /** Saves a wedding this many days (and one hour) ahead, its settings and the sign-up time. */
    private void saveWedding(int daysAhead, int daysSinceSignUp, String notificationFlag, String hour) {
        // The extra hour keeps, for example, a 5-day wedding counting as 5 days left while the
        // test runs, which the days-left test asserts.
        Date wedding = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(daysAhead) + TimeUnit.HOURS.toMillis(1));
        // The date, time and timestamp describe the same moment in three formats.
        long id = new MarriageDao(context).saveMarriage("111", "Anna", "Ben", null,
                new SimpleDateFormat("MM/dd/yyyy").format(wedding), new SimpleDateFormat("HH:mm").format(wedding),
                "", "", "", "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(wedding));
        PrefsHelper.putPref("marriage_id", String.valueOf(id), context);
        // Sign-up is set that many days back, and 0 means today, which the welcome test relies on.
        PrefsHelper.putPref("meta_sign_up_timestamp",
                String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysSinceSignUp)), context);
        // The twelfth argument is the notification flag and the thirteenth the hour, as the
        // settings read in StoredStateTest shows.
        new SettingsDao(context).saveSettings(String.valueOf(id), "111", "", "", "", "", "1", "0", "0",
                "", "", notificationFlag, hour, "0", "+0000", "x");
        new PageDao(context).savePage("111", String.valueOf(id), "page2", "1");
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Fires the alarm, then runs the work the receiver enqueued, and returns the notification. */
    private Notification fireAlarm() {
        Intent alarm = new Intent(context, AlarmReceiver.class);
        // onReceive is called directly, and the job it queued as 1000 is checked. The service's
        // work is then run by hand, not left to the scheduler.
        new AlarmReceiver().onReceive(context, alarm);
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(NotificationJobIntentService.class.getName(), job.getService().getClassName());
        // The alarm intent is passed as the work, and the result is read from notification id
        // 1002.
        Robolectric.setupService(NotificationJobIntentService.class).onHandleWork(alarm);
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1002);
    }

    private String tapTarget(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Anna and Ben's wedding on the given day (month from 0), through the setup pages, notifications on. */
    private void saveInSetup(int year, int month, int day) {
        // Goes through the setup flow: names, a date from the picker, save, the main button, then
        // the notification permission answer.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.bride_name)).setText("Anna");
        ((EditText) activity.findViewById(R.id.groom_name)).setText("Ben");
        activity.findViewById(R.id.marriage_date).performClick();
        // The date field opens a DatePickerDialog, and its positive button sends the chosen date
        // back.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.save_continue).performClick();
        idle();
        activity.findViewById(R.id.btn_main).performClick();
        idle();
        // Request code 15 granted is the answer given after the main button, and the alarm checks
        // below run after it.
        activity.onRequestPermissionsResult(15, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    @Test
    public void savingTheSettingsSetsTheDailyAlarmThatReachesTheService() throws Exception {
        // Month 5 is June, because months count from 0.
        saveInSetup(2040, 5, 12);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm is set for 07:00 and repeats every day.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Sending the alarm's PendingIntent reaches the receiver, which queues job 1000.
        alarm.operation.send();
        idle();
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(NotificationJobIntentService.class.getName(), job.getService().getClassName());
    }

    /** Setup stores the date as M/d/yyyy: it tells from MM/dd/yyyy on a day of January to September or 1 to 9. */
    @Test
    public void onTheWeddingDayTheAlarmPostsTheWeddingDayMessage() throws Exception {
        Calendar today = Calendar.getInstance();
        // The wedding is today, so the service must choose the wedding-day title.
        saveInSetup(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idle();
        // The work intent is empty, so the title comes from what is stored, not from the intent.
        Robolectric.setupService(NotificationJobIntentService.class).onHandleWork(new Intent());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1002);
        assertEquals(context.getString(R.string.wedding_day_title), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void alarmPostsTheDaysLeftReminderThatOpensTheCountdown() {
        // Five days left, signed up ten days ago, flag off, hour 7.
        saveWedding(5, 10, "0", "7");
        Notification notification = fireAlarm();
        // Five days out, the days-left title is posted, with final_days_message filled with 5 as
        // its text.
        assertEquals("5 days left", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.final_days_message, 5), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.dallatro.app.ui.countdown.CountDownActivity", tapTarget(notification));
    }

    @Test
    public void signUpDayWelcomesAndOpensThePlanner() {
        // also before the wedding is saved
        PrefsHelper.putPref("meta_sign_up_timestamp", String.valueOf(System.currentTimeMillis()), context);
        // A sign-up of today gets the welcome title even with no wedding saved.
        assertEquals(context.getString(R.string.welcome_title), fireAlarm().extras.getString(Notification.EXTRA_TITLE));

        // Sign-up today with the wedding 45 days away gives the welcome again, and its tap opens
        // the planner home instead of the countdown.
        saveWedding(45, 0, "0", "7");
        Notification notification = fireAlarm();
        assertEquals(context.getString(R.string.welcome_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.dallatro.app.todo.ui.home.HomeActivity", tapTarget(notification));
    }

    @Test
    public void withNotificationsOnAQuoteIsPostedUnderTheTitleOfTheChosenHour() {
        // Flag on, hour 22, wedding 45 days away, signed up 10 days ago: the welcome and days-left
        // cases do not apply, so a quote is posted under the title for that hour.
        saveWedding(45, 10, "1", "22");
        Notification notification = fireAlarm();
        assertEquals(context.getString(R.string.night_title), notification.extras.getString(Notification.EXTRA_TITLE));
        String quote = notification.extras.getString(Notification.EXTRA_TEXT);
        // The quote is any entry of love_quotes, because which one is chosen is not fixed.
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.love_quotes)).contains(quote));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.dallatro.app.ui.countdown.CountDownActivity", tap.getComponent().getClassName());
        // The same quote travels in the tap intent as the MESSAGE extra.
        assertEquals(quote, tap.getStringExtra("MESSAGE"));

        // the tap shows the quote in the countdown's share-message dialog
        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class, tap).setup().get();
        idle();
        // The dialog is found by its tag after idle has let the fragment transaction run.
        DialogFragment message = (DialogFragment) countdown.getSupportFragmentManager().findFragmentByTag("share_message_dialog");
        assertEquals(quote, ((TextView) message.getView().findViewById(R.id.message_input)).getText().toString());
    }
}
