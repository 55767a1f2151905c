/*
 * Facade that forwards to-do, event, guest and reminder calls to the shared EventRepository
 * instance, often under names that differ from the repository methods it calls. Asynchronous reads
 * and deletes report back through an EventBus that the caller passes in, while recordEvent posts
 * on the global bus. Which constructor built the store decides whether events are announced and
 * whether a Context exists for searches and alarms. saveSearchQuery also writes through Realm and
 * the platform's recent-search suggestions.
 */
package image;

import android.app.Application;
import android.content.Context;
import android.provider.SearchRecentSuggestions;

import com.dallatro.app.todo.services.NotificationIntentService;
import com.dallatro.app.todo.utils.RecentSearchSuggestionProvider;

import java.util.List;

import guest.Event;
import guest.EventDetails;
import guest.GuestDetails;
import guest.GuestSeat;
import guest.Reminder;

import app.event.state.EventCreated;
import app.event.state.EventDeleted;
import app.event.state.EventEdited;
import app.event.state.GuestDeleted;

import events.EventBus;

import app.util2.EventRepository;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class TodoStore {

    /**
     * Set only by the Application constructor; recordEvent posts its event only when this is
     * non-null.
     */
    private Application application;

    /**
     * Used by saveSearchQuery and by handleItem's alarm. The no-arg constructor leaves it null.
     */
    private Context context;

    public TodoStore() {
    }

    /**
     * Stores the application context, not the Application itself, as context.
     */
    public TodoStore(Application app) {
        this();
        Intrinsics.checkNotNullParameter(app, "app");
        this.application = app;
        this.context = app.getApplicationContext();
    }

    /**
     * Leaves application null, so a store built here never posts EventCreated; context is stored
     * as given, with no null check.
     */
    public TodoStore(Context context) {
        this();
        this.context = context;
    }

    /**
     * True when the repository reports groups; hasPendingWork asks the same about menus.
     */
    public final boolean isReady() {
        return EventRepository.instance.hasGroups();
    }

    public final boolean hasPendingWork() {
        return EventRepository.instance.hasMenus();
    }

    /**
     * sortBy and orderBy go to getEvents unchecked, so null reaches the repository.
     */
    public final List getItems(String sortBy, String orderBy) {
        return EventRepository.instance.getEvents(sortBy, orderBy);
    }

    public final int countItems(String filter, String orderBy) {
        return EventRepository.instance.getEventCount(filter, orderBy);
    }

    /**
     * Only calls getEventAsync with id and bus; any result or removal depends on that repository
     * method and travels through bus.
     */
    public final void removeItem(long id, EventBus bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        EventRepository.instance.getEventAsync(id, bus);
    }

    /**
     * completedDateTime and bus must be non-null; dueDate passes through unchanged.
     */
    public final void updateItem(long id, String completedDateTime, long dueDate, EventBus bus) {
        Intrinsics.checkNotNullParameter(completedDateTime, "completedDateTime");
        Intrinsics.checkNotNullParameter(bus, "bus");
        EventRepository.instance.markEventAsDoneAsync(id,
                completedDateTime, dueDate, bus);
    }

    public final List getArchivedItems() {
        return EventRepository.instance.getMenus();
    }

    /**
     * Counts guests, unlike countItems, which counts events.
     */
    public final int countMatching(String filter, String orderBy) {
        return EventRepository.instance.getGuestCount(filter, orderBy);
    }

    public final List getAllItems() {
        return EventRepository.instance.getGroups();
    }

    /**
     * Removes the event, its notification and its design, then posts EventDeleted(true) once the
     * event's own (asynchronous) delete has ended.
     */
    public final void resetData(long id, EventBus bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        // EventDeleted comes only from deleteEvent's callback, so the notification and design
        // deletes are issued without waiting for it.
        EventRepository repository = EventRepository.instance;
        repository.deleteEvent(id, () -> bus.post(new EventDeleted(Boolean.TRUE)));
        repository.deleteEventNotification(id);
        repository.deleteEventDesign(id);
    }

    /**
     * Posts GuestDeleted(true) once the (asynchronous) delete has ended.
     */
    public final void purgeItem(long id, EventBus bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        EventRepository.instance.deleteGuest(id, () -> bus.post(new GuestDeleted(Boolean.TRUE)));
    }

    public final void clearDirty(long id) {
        EventRepository.instance.markAsRead(id);
    }

    /**
     * EventEdited is posted synchronously on the caller's bus right after updateEvent returns;
     * profile is not checked and may be null.
     */
    public final void updateEvent(Event event, EventDetails profile, EventBus bus) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(bus, "bus");
        EventRepository.instance.updateEvent(event, profile);
        bus.post(new EventEdited(event));
    }

    /**
     * Returns the repository's getNextWordIndex result for query.
     */
    public final long findId(String query) {
        return EventRepository.instance.getNextWordIndex(query);
    }

    /**
     * Stores the list as groups, while updateTodos stores its list as menus.
     */
    public final void insertTodos(List listOf) {
        Intrinsics.checkNotNullParameter(listOf, "listOf");
        EventRepository.instance.addGroups(listOf);
    }

    public final void updateTodos(List listOf) {
        Intrinsics.checkNotNullParameter(listOf, "listOf");
        EventRepository.instance.addMenus(listOf);
    }

    /**
     * Adds the reminder as an event notification; updateReminder routes here.
     */
    public final void deleteTodo(Reminder reminder) {
        EventRepository.instance.addEventNotification(reminder);
    }

    public final void recordEvent(Event event, Reminder reminder,
                                  EventDetails profile, boolean raiseEvent) {
        Intrinsics.checkNotNullParameter(event, "event");
        // reminder and profile are not null-checked and reach addEvent as given.
        EventRepository.instance.addEvent(event,
                reminder, profile);
        // Posts on EventBus.getInstance(), not on a caller's bus. It posts only when raiseEvent is
        // true and the store was built from an Application.
        if ((application != null) && raiseEvent) {
            EventBus bus = EventBus.getInstance();
            bus.post(new EventCreated(event));
        }
    }

    /**
     * name, contact and note must be non-null; the other fields pass through to updateGuest
     * unchanged.
     */
    public final void updateTask(long rowId, String name, long dueDate, long createdDate,
                                 boolean allDay, String contact, String note, int hintCode) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        EventRepository.instance.updateGuest(rowId, name, dueDate, createdDate,
                allDay, contact, note, hintCode);
    }

    public final void addTask(String name, long dueDate, long createdDate, boolean allDay,
                              String contact, String note, int hintCode) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        EventRepository.instance.addGuest(name, dueDate, createdDate, allDay,
                contact, note, hintCode);
    }

    /**
     * Saves a query only when its trimmed form is longer than 2 characters: '  abc ' is kept as
     * 'abc', while ' ab ' is dropped. The same trim runs three times, once per use. The GuestSeat
     * gets the trimmed text as its seat code, while findId and the suggestion provider get tag
     * untrimmed. A null tag does nothing.
     */
    public final void saveSearchQuery(String tag) {
        if (tag != null) {
            // Each loop trims characters <= ' ' from both ends of the query.
            int end = tag.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                // Checks the front until a non-blank start is found, then the back; on an
                // all-blank string start passes end and the range is empty.
                boolean isBlank = Intrinsics.compare(tag.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isBlank) {
                        break;
                    }
                    end--;
                }
            }

            // An empty trimmed string skips the whole save.
            if (!Intrinsics.areEqual(tag.subSequence(start, end + 1).toString(), "")) {
                end = tag.length() - 1;
                start = 0;
                startFound = false;
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(tag.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }

                if (tag.subSequence(start, end + 1).toString().length() > 2) {
                    GuestSeat recentQuery = new GuestSeat();
                    // Id and seat number come from two separate clock reads, so they may differ by
                    // a millisecond.
                    recentQuery.setId(System.currentTimeMillis());
                    recentQuery.setSeatNumber(System.currentTimeMillis());
                    end = tag.length() - 1;
                    start = 0;
                    startFound = false;
                    while (start <= end) {
                        boolean isBlank = Intrinsics.compare(tag.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else {
                            if (!isBlank) {
                                break;
                            }
                            end--;
                        }
                    }

                    recentQuery.setSeatCode(tag.subSequence(start, end + 1).toString());
                    recentQuery.setTableNumber(findId(tag));
                    Realm realm = Realm.getDefaultInstance();
                    // The write runs in a transaction on the default Realm instance, which is
                    // closed right after.
                    realm.executeTransaction(txRealm -> txRealm.insertOrUpdate(recentQuery));
                    realm.close();
                    RecentSearchSuggestionProvider.Companion companion = RecentSearchSuggestionProvider.companion;
                    // Uses the constructor's context; the query is saved with no second display
                    // line.
                    SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                            companion.getAuthority(), companion.getMode());
                    suggestions.saveRecentQuery(tag, null);
                }
            }
        }
    }

    public final GuestDetails findGuest(long id) {
        return EventRepository.instance.getGuest(id);
    }

    /**
     * Starts an asynchronous guest query via getGuestsAsync, with results and the request tag
     * going through bus; refreshItems does the same for events.
     */
    public final void deleteItem(String query, String sortBy,
                                 EventBus bus, String request) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(request, "request");
        EventRepository.instance.getGuestsAsync(query, sortBy, bus, request);
    }

    public final void refreshItems(String query, String sortBy,
                                   EventBus bus, String request) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(request, "request");
        EventRepository.instance.getEventsAsync(query, sortBy, bus, request);
    }

    /** Snoozes the event and sets its reminder's alarm for the new start, as saving an event does. */
    public final void handleItem(long id) {
        EventRepository.instance.snooze(id);
        // The event is read after snooze, so the alarm uses the updated record; when no event is
        // found, no alarm is set.
        Event event = EventRepository.getEvent(id);
        if (event != null) {
            NotificationIntentService.Companion.scheduleNotification(context, event, EventRepository.getEventNotification(id));
        }
    }

    /** Snoozes the event, as handleItem does. */
    public final void deleteItem(long id) {
        handleItem(id);
    }

    /** Same as refreshItems. */
    public final void requestSync(String query, String sortBy, EventBus bus, String request) {
        refreshItems(query, sortBy, bus, request);
    }

    /** Same as deleteTodo: stores the reminder in place of the event's earlier ones. */
    public final void updateReminder(Reminder reminder) {
        deleteTodo(reminder);
    }
}
