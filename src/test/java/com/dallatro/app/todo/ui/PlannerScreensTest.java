/*
 * Robolectric tests that walk the planner's event screens. They cover adding from the list's add
 * button, listing and searching, the countdown opened from a row or a notification, editing,
 * deleting, marking done, and the reminder alarm with its notification. addEvent is the shared
 * entry path: it fills in the add screen, saves, and returns the id from the intent that goes back
 * to the list. The tests then use that id to read the event through EventRepository or Realm.
 * Because Realm and file work run off the main thread, the tests mix real sleeps with looper
 * idling through idle and idleUntil. Some tests reset Realm's default configuration so that events
 * are read back the way a new process would read them.
 */
package com.dallatro.app.todo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatro.app.R;
import com.dallatro.app.todo.services.NotificationIntentService;
import com.dallatro.app.todo.ui.countdown.CountDownActivity;
import com.dallatro.app.todo.ui.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.res.IdIds;
import app.util2.EventRepository;
import guest.Event;
import image.TodoStore;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The planner screens from the event list: add an event, find it in the list, open its countdown,
 * edit it, mark it done, and let its reminder go off.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before every test so the app is allowed to post the notifications that the
        // reminder test reads.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static void idle() {
        // Moves the main looper's clock forward by 100 ms and runs whatever falls due, so short
        // delayed posts fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the check holds, while background threads (Realm's async transactions, io) work. */
    private static void idleUntil(BooleanSupplier check) throws InterruptedException {
        // Gives up silently after 300 rounds, about three seconds. The caller's own assertions
        // then report the failure.
        for (int i = 0; i < 300 && !check.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From the list's add button through the add screen's save; returns the new event's id. */
    private long addEvent(HomeActivity home, String title, int category) {
        // The add button starts the add screen, which the test builds from that recorded intent.
        home.findViewById(R.id.fabView).performClick();
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class, addIntent).setup().get();
        ((TextView) add.findViewById(IdIds.editText1)).setText(title);
        ((Spinner) add.findViewById(IdIds.spinner)).setSelection(category);
        ((TextView) add.findViewById(IdIds.amountField)).setText("200");
        ((TextView) add.findViewById(IdIds.totalField)).setText("50");
        // Saves with the title, the spinner position, 200 in amountField and 50 in totalField as
        // entered above.
        add.findViewById(IdIds.saveButton).performClick();
        idle();
        // A successful save finishes the add screen and starts the list with the new id in
        // event_id. A result of 0 means the extra was missing.
        assertTrue(add.isFinishing());
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        return back.getLongExtra("event_id", 0);
    }

    @Test
    public void addedEventIsListedOpensItsCountdownAndIsEditedAndMarkedDone() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Spinner position 3 is saved as the category "Cake". The expense is read back as the 50
        // from totalField, not the 200 from amountField.
        long id = addEvent(home, "Cake tasting", 3);
        // a new process: the stand-in's memory is dropped and the event is read from its file
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        // Read after the configuration reset, so the values come from what was written to the file
        // rather than from memory.
        Event saved = EventRepository.getEvent(id);
        assertEquals("Cake", saved.getCategory());
        assertEquals("50", saved.getExpense());

        // the list, swiped from the Tomorrow tab on to its last tab (every upcoming event)
        HomeActivity list = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("event_id", id)).setup().get();
        idle();
        // The filters are applied before paging, and then the pager moves to index 4.
        list.findViewById(R.id.filterDoneButton).performClick();
        idle();
        ((ViewPager) list.findViewById(IdIds.view_pager)).setCurrentItem(4);
        idle();
        RecyclerView rows = currentPageRows(list);
        // A RecyclerView creates its child rows only once it has been measured and laid out. This
        // 1080 by 1920 pass makes row 0 available to getChildAt.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Exactly one event is listed, the one just added.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Cake tasting", ((TextView) row.findViewById(IdIds.title)).getText().toString());

        // a row opens the event's countdown, which shows its event every time it is opened
        row.findViewById(IdIds.itemLayout).performClick();
        idle();
        // Clicking a row starts the countdown screen with an intent that identifies this event.
        Intent countdownIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), countdownIntent.getComponent().getClassName());
        // The controller is kept so that a later intent can be delivered to this same open screen
        // through newIntent.
        ActivityController<CountDownActivity> opened = Robolectric.buildActivity(CountDownActivity.class, countdownIntent).setup();
        CountDownActivity countdown = opened.get();
        TextView name = countdown.findViewById(R.id.event_name);
        idleUntil(() -> name.length() > 0);
        // Two more seconds of looper time let the delayed work scheduled after the load run before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Cake tasting", name.getText().toString());
        TextView minutes = (TextView) ((TextSwitcher) countdown.findViewById(R.id.minutes_switcher)).getCurrentView();
        // the minutes left to the start, which the add screen puts 15 minutes from the time of adding
        long minutesLeft = (EventRepository.getEvent(id).getStartSeconds() - System.currentTimeMillis() / 1000) / 60;
        // Allows one minute of slack either way, with at least 13 minutes left. For example, a
        // start 900 s ahead read 30 s later gives (900 − 30) / 60 = 14.
        assertTrue(minutes.getText().toString(), minutesLeft >= 13 && Math.abs(Integer.parseInt(minutes.getText().toString()) - minutesLeft) <= 1);
        // Nine more screens are opened from the same intent, and each must show the event. Each is
        // torn down before the next one opens.
        for (int i = 0; i < 9; i++) {
            ActivityController<CountDownActivity> again = Robolectric.buildActivity(CountDownActivity.class, countdownIntent).setup();
            TextView title = again.get().findViewById(R.id.event_name);
            idleUntil(() -> title.length() > 0);
            assertEquals("Cake tasting", title.getText().toString());
            again.pause().stop().destroy();
        }
        // the first list, still open below, started it too: the open countdown loads it again and ticks on
        Intent second = shadowOf(home).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), second.getComponent().getClassName());
        // Delivered to the countdown already open instead of building a new screen.
        opened.newIntent(second);
        idle();
        TextView seconds = (TextView) ((TextSwitcher) countdown.findViewById(R.id.seconds_switcher)).getCurrentView();
        String shown = seconds.getText().toString();
        // The countdown reads the wall clock, so a real sleep longer than a second is needed
        // before the looper's second of ticks for the seconds digit to differ.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Cake tasting", name.getText().toString());
        assertFalse(shown.equals(((TextView) ((TextSwitcher) countdown.findViewById(R.id.seconds_switcher)).getCurrentView()).getText().toString()));

        // bottom navigation: edit the event
        ((BottomNavigationView) countdown.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_edit);
        // Choosing edit in the bottom navigation starts the edit screen with the event's intent.
        Intent editIntent = shadowOf(countdown).getNextStartedActivity();
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class, editIntent).setup().get();
        TextView titleInput = edit.findViewById(IdIds.editText1);
        assertEquals("Cake tasting", titleInput.getText().toString());
        titleInput.setText("Cake tasting with Ana");
        ((TextView) edit.findViewById(IdIds.editText5)).setText(".");
        // Save also takes the "." typed into editText5 above.
        edit.findViewById(IdIds.btn_save).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("Cake tasting with Ana", EventRepository.getEvent(id).getTitle());
        // That "." is read back as the expense "0", replacing the 50 given on add.
        assertEquals("0", EventRepository.getEvent(id).getExpense());
        String header = ((TextView) list.findViewById(R.id.subtitleText)).getText().toString();
        // The list left open below updates its header count after the edit, with no new list
        // screen built.
        assertTrue(header, header.contains("1 " + list.getString(R.string.events_suffix)));

        // bottom navigation: mark it done
        ((BottomNavigationView) countdown.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_timeline);
        idle();
        // Marking done asks for confirmation in the fragment tagged dialog_mad.
        DialogFragment markDone = (DialogFragment) countdown.getSupportFragmentManager().findFragmentByTag("dialog_mad");
        markDone.getDialog().findViewById(IdIds.confirmButton).performClick();
        idle();
        assertTrue(EventRepository.getEvent(id).isCompleted());
        // Confirming marks the event completed and closes its countdown.
        assertTrue(countdown.isFinishing());
    }

    private static RecyclerView currentPageRows(HomeActivity list) {
        // Returns the first page child whose list has an adapter with at least one row. This is
        // not necessarily the pager's current item, so a page with no adapter or no rows is
        // skipped.
        ViewPager pager = list.findViewById(IdIds.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rows = pager.getChildAt(i).findViewById(R.id.rv);
            if (rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0) {
                return rows;
            }
        }
        // Reached when no page child lists any event.
        throw new AssertionError("no page lists an event");
    }

    @Test
    public void theCountdownReachesZeroWhenTheEventStartsWhileItIsOpen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        long id = addEvent(home, "First dance", 3);
        // moved to four seconds from now, the way snooze moves a start
        long start = System.currentTimeMillis() / 1000 + 4;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Event event = r.where(Event.class).equalTo("id", id).findFirst();
            event.setEventStartTimeInSeconds(start);
            event.setEventStartDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start * 1000)));
        });
        // Closes this thread's Realm instance once the transaction is done.
        realm.close();
        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class,
                new Intent(app, CountDownActivity.class).putExtra("event_id", id)).setup().get();
        idle();
        // The countdown reads the wall clock, which the looper does not move: a tick in the last
        // second before the start, then one after it.
        Thread.sleep(Math.max(0, start * 1000 - 500 - System.currentTimeMillis()));
        // The first tick runs within the last half second before the start. For example, with the
        // start at 1000 s, the sleep ends at 999.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second tick comes just after the start, at 1000.1 s in that example. Math.max keeps
        // each sleep non-negative if that moment has already passed.
        Thread.sleep(Math.max(0, start * 1000 + 100 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView seconds = (TextView) ((TextSwitcher) countdown.findViewById(R.id.seconds_switcher)).getCurrentView();
        // After the start, the seconds switcher shows "00".
        assertEquals("00", seconds.getText().toString());
    }

    @Test
    public void reminderGoesOffAtTheEventsStartAndItsNotificationOpensTheCountdown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        long id = addEvent(home, "Dress fitting", 3);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The only alarm scheduled so far is this event's reminder, and it fires at the start
        // seconds times 1000 ms.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(EventRepository.getEvent(id).getStartSeconds() * 1000, alarm.getTriggerAtMs());

        // The alarm's PendingIntent holds the intent that starts the notification service.
        Intent serviceIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationIntentService.class.getName(), serviceIntent.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on this thread, so the notification
        // is posted before the next line.
        Robolectric.buildIntentService(NotificationIntentService.class, serviceIntent).create().handleIntent();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the event id cast to int.
        Notification notification = shadowOf(notifications).getNotification((int) id);
        assertEquals("Dress fitting", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CountDownActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(id, opens.getLongExtra("event_id", 0));
        // source "alert" is the extra this test sends into the countdown below, where the screen
        // answers with a dialog tagged "dialog".
        assertEquals("alert", opens.getStringExtra("source"));

        // alert mode, in a new process (the stand-in's memory dropped), with another event's countdown
        // open: the countdown loads this event and asks; snooze moves the event five minutes on and closes
        long other = addEvent(home, "Venue visit", 3);
        // its reminder's notification opens that event, and the first one still opens its own
        Robolectric.buildIntentService(NotificationIntentService.class,
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent()).create().handleIntent();
        // Each reminder's notification keeps its own event_id, so posting the second did not
        // change the first's intent.
        Notification otherNotification = shadowOf(notifications).getNotification((int) other);
        assertEquals(other, shadowOf(otherNotification.contentIntent).getSavedIntent().getLongExtra("event_id", 0));
        assertEquals(id, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("event_id", 0));
        // Drops what Realm holds in memory before the countdown for the other event is opened.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        ActivityController<CountDownActivity> open = Robolectric.buildActivity(CountDownActivity.class,
                new Intent(app, CountDownActivity.class).putExtra("event_id", other)).setup();
        TextView name = open.get().findViewById(R.id.event_name);
        idleUntil(() -> name.length() > 0);
        // The alert intent for the first event goes to the countdown already showing the other
        // event.
        CountDownActivity alert = open.newIntent(opens).get();
        // Waits until the alert's dialog has been added.
        idleUntil(() -> alert.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The same screen now shows the alerted event's name, so it loaded that event in place of
        // the one it had.
        assertEquals("Dress fitting", name.getText().toString());
        DialogFragment ask = (DialogFragment) alert.getSupportFragmentManager().findFragmentByTag("dialog");
        ask.getDialog().findViewById(IdIds.snoozeButton).performClick();
        // Snooze closes the screen once the event's new start has been saved.
        idleUntil(alert::isFinishing);
        assertTrue(alert.isFinishing());
        long start = EventRepository.getEvent(id).getStartSeconds();
        // 290 s leaves ten seconds of slack below the five-minute move.
        assertTrue(start >= System.currentTimeMillis() / 1000 + 290);

        // the reminder goes off again at the new start
        ShadowAlarmManager.ScheduledAlarm snoozed = shadowOf(alarms).peekNextScheduledAlarm();
        // A new alarm is set for the moved start.
        assertEquals(start * 1000, snoozed.getTriggerAtMs());
        // Clears the earlier notifications, so the one read below must come from the snoozed
        // alarm.
        notifications.cancelAll();
        // Firing the alarm sends its PendingIntent, which queues the service start read on the
        // next line.
        shadowOf(alarms).fireAlarm(snoozed);
        Robolectric.buildIntentService(NotificationIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertEquals("Dress fitting", shadowOf(notifications).getNotification((int) id).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void eventDeletedFromItsEditScreenLeavesTheList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Spinner position 17 gives the category that this test deletes from the edit screen.
        long id = addEvent(home, "Florist call", 17);
        HomeActivity list = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("event_id", id)).setup().get();
        idle();
        TextView header = list.findViewById(R.id.subtitleText);
        assertTrue(header.getText().toString().contains("1 " + list.getString(R.string.events_suffix)));

        // an event of the user's own category can be deleted from its edit screen, after the confirmation
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("event_id", id)).setup().get();
        // button2 asks for confirmation in the dialog tagged dialog_mad before deleting.
        edit.findViewById(R.id.button2).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog_mad");
        confirm.getDialog().findViewById(IdIds.deleteButton).performClick();
        // the edit screen closes, and the list is redrawn, once the delete has ended
        idleUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // with no event left the header is the bare title
        assertEquals(list.getString(R.string.home_title), header.getText().toString());
        // the deleted event's edit screen, opened again (say from its notification), is empty
        EditEventActivity again = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("event_id", id)).setup().get();
        // With the event gone, the edit screen loads with an empty title.
        assertEquals("", ((TextView) again.findViewById(IdIds.editText1)).getText().toString());
    }

    @Test
    public void searchNarrowsTheList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        addEvent(home, "Cake tasting", 3);
        addEvent(home, "Venue visit", 3);
        HomeActivity list = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ((ViewPager) list.findViewById(IdIds.view_pager)).setCurrentItem(4);
        idle();
        // The last tab lists both added events.
        assertEquals(2, currentPageRows(list).getAdapter().getItemCount());
        // The total beside the filters counts them as "2".
        assertEquals("2", ((TextView) list.findViewById(R.id.filters_total_textview)).getText().toString());
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // true submits the query, as pressing search on the keyboard would.
        search.setQuery("visit", true);
        idle();
        // Only the event whose title contains "visit" remains listed.
        assertEquals(1, currentPageRows(list).getAdapter().getItemCount());
        // the search word is kept: the next one counts it
        assertTrue(new TodoStore(app).findId("visit") > 1);
    }

    @Test
    public void emptyTitleIsRefusedOnAddAndOnEdit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.fabView).performClick();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Saving with no title leaves the screen open and sets an error on the title field.
        add.findViewById(IdIds.saveButton).performClick();
        idle();
        TextView title = add.findViewById(IdIds.editText1);
        assertEquals(add.getString(R.string.field_required), title.getError().toString());
        assertFalse(add.isFinishing());

        // no speech recogniser here; a typed title asks before leaving
        shadowOf(app).checkActivities(true);
        // With activity checks on, a start that resolves to no activity throws, and the screen
        // shows the speech_not_supported toast instead.
        add.findViewById(IdIds.voiceButton).performClick();
        assertEquals(add.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
        // Turned back off so that the later starts in this test are not checked.
        shadowOf(app).checkActivities(false);
        title.setText("Menu tasting");
        // With a typed title, back does not finish the screen. It shows a dialog that has a yes
        // button.
        add.onBackPressed();
        assertFalse(add.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(IdIds.yesButton));

        long id = addEvent(home, "Venue visit", 3);
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("event_id", id)).setup().get();
        TextView editTitle = edit.findViewById(IdIds.editText1);
        // Clears the title of an existing event and tries to save.
        editTitle.setText("");
        edit.findViewById(IdIds.btn_save).performClick();
        idle();
        assertNotNull(editTitle.getError());
        assertFalse(edit.isFinishing());
        // The refused save leaves the stored title unchanged.
        assertEquals("Venue visit", EventRepository.getEvent(id).getTitle());
    }

    /** Yesterday is refused and keeps the date's label; tomorrow at 00:15 reads 12:15 AM. */
    private static void pickStart(Activity screen) {
        TextView date = screen.findViewById(IdIds.editText2);
        String label = date.getText().toString();
        date.performClick();
        // The date field's click shows a DatePickerDialog, the latest dialog at this point.
        DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Calls the date listener directly with yesterday's date, without going through the
        // dialog's buttons.
        shadowOf(days).getOnDateSetListenerCallback().onDateSet(days.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The refused date leaves the label as it was before the click.
        assertEquals(label, date.getText().toString());
        // Two days on from yesterday is tomorrow.
        day.add(Calendar.DATE, 2);
        days.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // This time the date is set on the dialog's picker and confirmed with its OK button.
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextView time = screen.findViewById(IdIds.editText3);
        time.performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 0:15 is shown in the 12-hour form as 12:15 AM.
        clock.updateTime(0, 15);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:15 AM", time.getText().toString());
    }

    @Test
    public void startDateAndTimePickersOnAddAndOnEdit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.fabView).performClick();
        // The same date and time checks run on a new add screen here and on the edit screen below.
        pickStart(Robolectric.buildActivity(AddEventActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());
        long id = addEvent(home, "Venue visit", 3);
        pickStart(Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("event_id", id)).setup().get());
    }
}
