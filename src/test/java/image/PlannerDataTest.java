package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.event.state.EventQueryResult;
import app.event.state.GuestQueryResult;
import app.event.state.MarkedAsDoneResponse;
import app.event.state.OnEventTabChanged;
import app.tracker.EventPresenter;
import app.tracker.EventView;
import app.util2.DateUtils;
import app.util2.EventRepository;
import events.EventBus;
import filters.FilterConstants;
import guest.Event;
import guest.EventDetails;
import guest.GuestDetails;
import guest.GuestGroup;
import guest.GuestRoom;
import guest.Reminder;
import guest.contract.EventListPresenter;
import guest.contract.EventListView;
import guest.contract.MainPresenter;
import guest.contract.MainView;
import io.reactivex.disposables.Disposable;
import resources.ResourceManager;

/** The planner's data through TodoStore and the presenters, the way the planner screens call them. */
@RunWith(RobolectricTestRunner.class)
public class PlannerDataTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TodoStore store = new TodoStore(app);
    /**
     * Everything posted on the bus while a test runs, in posting order. last scans it from the
     * end.
     */
    private final List<Object> bus = new ArrayList<>();
    /**
     * Each proxy call as the method name followed by its argument list, for example
     * "showUnreadCount[1]".
     */
    private final List<String> viewCalls = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        // titles and guests read the result straight after the store call, so they rely on the
        // store posting before it returns.
        subscription = EventBus.INSTANCE.events().subscribe(bus::add);
    }

    @After
    public void tearDown() {
        // Disposing stops later tests from appending to a list that belongs to a finished test
        // instance.
        subscription.dispose();
    }

    @Test
    public void eventsListPerTabAndSearch_snoozeAndMarkDone() throws Exception {
        Calendar now = Calendar.getInstance();
        long todayEnd = DateUtils.instance.endOfToday().getTime();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(DateUtils.instance.startOfTomorrow());
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        Calendar nextYear = Calendar.getInstance();
        nextYear.set(now.get(Calendar.YEAR) + 1, Calendar.JANUARY, 15, 10, 0, 0);
        // Halfway between now and the end of today. At 14:00 with today ending near 24:00, that
        // lands near 19:00, still today and still ahead.
        addEvent(1, "Cake tasting", "Cake", new Date((now.getTimeInMillis() + todayEnd) / 2), false);
        // Tomorrow at 10:00, and the only favourite.
        addEvent(2, "Florist visit", "Florist", tomorrow.getTime(), true);
        addEvent(3, "Honeymoon flight", "Honeymoon", nextYear.getTime(), false);
        // Three days ago, so it appears only in the past and so_far tabs.
        addEvent(4, "Ring fitting", "Rings", new Date(now.getTimeInMillis() - 3L * 86400000L), false);
        // Refreshes the repository after the four inserts, before any tab or lookup below reads
        // it.
        EventRepository.refresh();

        // Tomorrow can fall in the next month or year, for example on 31 December. The month and
        // year tabs then list only "Cake tasting".
        boolean tomorrowThisMonth = tomorrow.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        boolean tomorrowThisYear = tomorrow.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        assertEquals(List.of("Cake tasting"), titles(null, "today"));
        assertEquals(List.of("Florist visit"), titles(null, "tomorrow"));
        assertEquals(tomorrowThisMonth ? List.of("Cake tasting", "Florist visit") : List.of("Cake tasting"), titles(null, "month"));
        assertEquals(tomorrowThisYear ? List.of("Cake tasting", "Florist visit") : List.of("Cake tasting"), titles(null, "year"));
        // The "all" tab lists the three events still ahead and leaves out the past "Ring fitting".
        assertEquals(List.of("Cake tasting", "Florist visit", "Honeymoon flight"), titles(null, "all"));
        assertEquals(List.of("Florist visit"), titles(null, "favourite"));
        assertEquals(List.of("Ring fitting"), titles(null, "past"));
        assertEquals(List.of("Ring fitting"), titles(null, "so_far"));
        assertEquals(List.of(), titles(null, "completed"));
        // search: title contains or category equals, within the tab
        assertEquals(List.of("Cake tasting"), titles("cake", "all"));
        assertEquals(List.of("Florist visit"), titles("FLORIST", "all"));
        // "rings" matches the category "Rings" regardless of case. It finds nothing in "all"
        // because that event is past, but finds it in the past tab.
        assertEquals(List.of(), titles("rings", "all"));
        assertEquals(List.of("Ring fitting"), titles("rings", "past"));

        // the home presenter counts the tab it is switched to, and the unread past events
        EventPresenter presenter = new EventPresenter(fake(EventView.class), new TodoStoreAdapter(app),
                EventBus.INSTANCE, fake(ResourceManager.class), "This");
        presenter.registerBus();
        // registerBus subscribes on an io thread: the tab change is posted until the presenter hears it
        for (int i = 0; i < 100 && presenter.getCount() != 1; i++) {
            EventBus.INSTANCE.post(new OnEventTabChanged(1, "tomorrow"));
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, presenter.getCount());
        // showCurrentTime makes the fake view receive an unread count of 1, which the proxy
        // records as "showUnreadCount[1]".
        presenter.showCurrentTime();
        assertTrue(viewCalls.contains("showUnreadCount[1]"));
        // Releases the presenter's bus subscription before the store is changed below.
        presenter.clearDisposables();

        // snooze (countdown alert): 5 minutes from now, unread again
        store.clearDirty(4);
        assertEquals(Boolean.TRUE, EventRepository.getEvent(4).isRead());
        long before = System.currentTimeMillis() / 1000;
        // deleteItem(4) is the snooze. It moves the start to 300 s after now and marks the event
        // unread again.
        store.deleteItem(4);
        Event snoozed = EventRepository.getEvent(4);
        assertEquals(Boolean.FALSE, snoozed.isRead());
        // A tolerance of 2 s covers the time between reading the clock and the store's own update.
        assertTrue(Math.abs(snoozed.getStartTimestamp() - (before + 300)) <= 2);
        // The epoch seconds and the Date stay in step, so the snoozed event has left the past tab.
        assertEquals(snoozed.getStartTimestamp(), snoozed.getStartDate().getTime() / 1000);
        assertEquals(List.of(), titles(null, "past"));

        // mark as done
        bus.clear();
        // Marks event 1 done with the current date string and epoch seconds. The store posts a
        // MarkedAsDoneResponse whose done flag is true.
        store.updateItem(1, DateUtils.instance.currentDateTimeString(), DateUtils.instance.currentEpochSeconds(), EventBus.INSTANCE);
        assertEquals(Boolean.TRUE, ((MarkedAsDoneResponse) last(MarkedAsDoneResponse.class)).getDone());
        // A done event moves to the completed tab and drops out of today.
        assertEquals(List.of("Cake tasting"), titles(null, "completed"));
        assertFalse(titles(null, "today").contains("Cake tasting"));

        // an edit keeps its reminder and writes notes, category and budget
        Event edit = EventRepository.getEvent(3);
        edit.setCategory("Venue");
        edit.setBudget("1500");
        GuestRoom timeZone = DateUtils.currentTimeZoneInfo();
        // The edited event gets time-zone id 30 before it is saved.
        timeZone.setId(30);
        edit.setTimeZone(timeZone);
        store.updateEvent(edit, edit.getDetails(), EventBus.INSTANCE);
        Event edited = EventRepository.getEvent(3);
        assertEquals("Venue", edited.getCategory());
        assertEquals("1500", edited.getBudget());
        // The edit keeps event 3's notification, while an id never stored, 99, has none.
        assertEquals(3L, EventRepository.getEventNotification(3).getEventId());
        assertNull(EventRepository.getEventNotification(99));
    }

    @Test
    public void guestsAreListedByGroup() throws Exception {
        // One adapter serves the main presenter that seeds the groups and the dialog presenter
        // that saves the guests.
        TodoStoreAdapter model = new TodoStoreAdapter(app);
        new MainPresenter(fake(MainView.class), model, EventBus.INSTANCE, fake(ResourceManager.class), "This")
                .start(Arrays.asList("Family", "Friends", "Colleagues", "Others"), Arrays.asList("Veg", "Fish"));
        EventListPresenter dialog = new EventListPresenter(fake(EventListView.class), model, EventBus.INSTANCE);
        // Index 1 of loadEvents is the "Friends" group, and loadGroups returns two entries.
        assertEquals("Friends", ((GuestGroup) dialog.loadEvents().get(1)).getName());
        assertEquals(2, dialog.loadGroups().size());

        dialog.saveEvent("Anna", 1, 1, true, "anna@mail", "", 0);
        // The 2 ms sleeps keep the saves apart in time. The lists below come back in save order:
        // Anna, Ben, Cleo.
        Thread.sleep(2);
        dialog.saveEvent("Ben", 2, 2, false, "", "", 1);
        Thread.sleep(2);
        dialog.saveEvent("Cleo", 1, 2, false, "", "", 2);

        // With these filters, groups[0] lists every guest, groups[1] those saved with group 1
        // (Anna, Cleo), and groups[2] those with group 2 (Ben).
        String[] groups = FilterConstants.INSTANCE.getFilters();
        assertEquals(List.of("Anna", "Ben", "Cleo"), guests(groups[0]));
        assertEquals(List.of("Anna", "Cleo"), guests(groups[1]));
        assertEquals(List.of("Ben"), guests(groups[2]));
        assertEquals(3, model.countItemsMatching(null, groups[0]));

        // The newest GuestQueryResult is the groups[2] query, so its first entry is Ben.
        GuestDetails ben = store.findGuest(((GuestQueryResult) last(GuestQueryResult.class)).getGuests().get(0).getId());
        // Moving Ben to group 1 places him between Anna and Cleo in that group's list.
        dialog.updateEvent(ben.getId(), "Ben", 1, 2, false, "", "", 1);
        assertEquals(List.of("Anna", "Ben", "Cleo"), guests(groups[1]));
    }

    /**
     * Stores one event under the given id. Its start is kept three ways (formatted string, Date
     * and epoch seconds), its category is the label, and the time zone, reminder and details are
     * all keyed by the same id.
     */
    private void addEvent(long id, String title, String category, Date start, boolean favourite) {
        Event event = new Event();
        event.setId(id);
        event.setTitle(title);
        event.setStartDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start));
        event.setStartDate(start);
        event.setStartTimestamp(start.getTime() / 1000);
        event.setLabel(category);
        event.setFavourite(favourite);
        GuestRoom timeZone = DateUtils.currentTimeZoneInfo();
        timeZone.setId(id);
        event.setTimeZone(timeZone);
        Reminder reminder = new Reminder();
        reminder.setCreatedAt(id);
        reminder.setEventId(id);
        reminder.setStarred(true);
        EventDetails details = new EventDetails();
        details.setEventId(id);
        details.setSelectedColor("#0000FE");
        store.deleteTodo(reminder);
        store.recordEvent(event, reminder, details, true);
    }

    private List<String> titles(String search, String filter) {
        // The request tag is "init_" followed by the filter, for example "init_past".
        store.requestSync(search, filter, EventBus.INSTANCE, "init_" + filter);
        List<Event> events = ((EventQueryResult) last(EventQueryResult.class)).getEvents();
        return events.stream().map(Event::getTitle).collect(Collectors.toList());
    }

    private List<String> guests(String filter) {
        // deleteItem with a null search and a filter runs the guest query for that filter and
        // posts a GuestQueryResult.
        store.deleteItem(null, filter, EventBus.INSTANCE, "guests");
        List<GuestDetails> guests = ((GuestQueryResult) last(GuestQueryResult.class)).getGuests();
        return guests.stream().map(GuestDetails::getEmail).collect(Collectors.toList());
    }

    private Object last(Class<?> type) {
        // Walks from the newest entry back, so an older result of the same type never hides a
        // newer one. If none exists, it throws AssertionError naming the type.
        for (int i = bus.size() - 1; i >= 0; i--) {
            if (type.isInstance(bus.get(i))) {
                return bus.get(i);
            }
        }
        throw new AssertionError("nothing posted: " + type.getSimpleName());
    }

    /** A view or resource manager that records its calls and answers with plain values. */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        // Each call is logged before it answers, with no suffix for a method without arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            viewCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            Class<?> r = method.getReturnType();
            // Any String return is this format template, so text built with it still has two %s
            // slots filled.
            if (r == String.class) return "%s of the planner: %s";
            if (r == float.class) return 100f;
            if (r == boolean.class) return false;
            if (r == long.class) return 0L;
            // int gives 0. Every return type not handled above gives null, including void.
            return r == int.class ? 0 : null;
        });
    }
}
