/*
 * Stores and reads events, guests, groups (kept as GuestNote rows), menus (kept as GuestTag rows),
 * reminders and event details in the default Realm, all through one shared singleton. Most public
 * methods open the default instance, run a query or a transaction, then close it, and reads return
 * copies taken with copyFromRealm so callers can use them after the close. Writes run
 * synchronously in executeTransaction, with Exceptions logged and swallowed, while deleteGuest,
 * deleteEvent and getEventAsync use executeTransactionAsync and close in their callbacks. Event
 * lists come from buildEventQuery, which turns a filter keyword and search text into conditions,
 * after which getEvents or getEventsAsync choose the sort order.
 */
package app.util2;

import android.util.Log;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import events.EventBus;

import guest.Event;
import guest.EventDetails;
import guest.GuestDetails;
import guest.GuestGroup;
import guest.GuestMenu;
import guest.GuestNote;
import guest.GuestRoom;
import guest.GuestSeat;
import guest.GuestTag;
import guest.Reminder;

import app.event.state.EventAsResult;
import app.event.state.EventQueryResult;
import app.event.state.GuestQueryResult;
import app.event.state.MarkedAsDoneResponse;

import filters.FilterConstants;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EventRepository {
    /**
     * Both public fields point at the same object, and the private constructor below keeps it the
     * only one, so state held here is shared by every caller.
     */
    public static final EventRepository instance = new EventRepository();
    public static final EventRepository INSTANCE = instance;
    private static Realm realm;

    private EventRepository() {
    }

    /**
     * Closes the shared static handle when it holds an instance and does nothing when the field is
     * null; the per-call instances opened by the other methods are closed by those methods
     * themselves.
     */
    public static void closeRealm() {
        Realm currentRealm = realm;
        if (currentRealm != null) {
            currentRealm.close();
        }
    }

    /**
     * Deletes asynchronously. The instance opened here must stay open until the transaction ends,
     * so it is closed in both the success and error callbacks rather than after the call.
     * onDeleted runs on the caller's thread once the guest is gone.
     */
    public final void deleteGuest(final Long guestId, final Runnable onDeleted) {
        final Realm realmInstance = Realm.getDefaultInstance();
        realmInstance.executeTransactionAsync(
                txRealm -> deleteGuestInRealm(guestId, txRealm),
                () -> {
                    // The instance is closed before onDeleted runs, so the callback cannot rely on
                    // this call's instance still being open.
                    onDeleteGuestSuccess(realmInstance);
                    onDeleted.run();
                },
                error -> onDeleteGuestError(realmInstance, error));
    }

    /**
     * Deletes every GuestDetails whose id equals guestId. When no row matches, the result set is
     * empty and deleteAllFromRealm removes nothing without failing.
     */
    private static final void deleteGuestInRealm(Long guestId, Realm txRealm) {
        txRealm.where(GuestDetails.class).equalTo("id", guestId).findAll().deleteAllFromRealm();
    }

    private static final void onDeleteGuestSuccess(Realm realmInstance) {
        realmInstance.close();
    }

    /**
     * Logs under the Realm-Failed tag and still closes the instance, so a failed delete does not
     * leave it open; onDeleted is not run on this path.
     */
    private static final void onDeleteGuestError(Realm realmInstance, Throwable error) {
        Log.d("Realm-Failed", "deleteGuest:: " + error.getMessage());
        realmInstance.close();
    }

    /**
     * Finds a guest by id and returns a copy that is not tied to the Realm, or null when no row
     * has that id. The copy must be made before close, because a managed object cannot be read
     * once its instance is closed.
     */
    public final GuestDetails getGuest(long guestId) {
        Realm realmInstance = Realm.getDefaultInstance();
        GuestDetails guestDetails = (GuestDetails) realmInstance.where(GuestDetails.class).equalTo("id", Long.valueOf(guestId)).findFirst();
        RealmModel detachedGuest = guestDetails != null ? realmInstance.copyFromRealm(guestDetails) : null;
        realmInstance.close();
        return (GuestDetails) detachedGuest;
    }

    /**
     * Counts every stored GuestDetails row; search and filter do not change the result, so an
     * empty table gives 0.
     */
    public final int getGuestCount(String search, String filter) {
        Realm realmInstance = Realm.getDefaultInstance();
        int size = realmInstance.where(GuestDetails.class).findAll().size();
        realmInstance.close();
        return size;
    }

    /**
     * Turns GuestNote rows into GuestGroup values in ascending id order, with title and body
     * becoming the group's name and description, which is the reverse of the mapping in saveGroup.
     * An empty table returns an empty list.
     */
    public final List getGroups() {
        Realm realmInstance = Realm.getDefaultInstance();
        ArrayList notes = new ArrayList();
        ArrayList groups = new ArrayList();
        List copiedNotes = realmInstance.copyFromRealm(realmInstance.where(GuestNote.class).findAll().sort("id", Sort.ASCENDING));
        if (copiedNotes != null) {
            notes.addAll(copiedNotes);
        }
        // Closing is done before the mapping loop; this is possible only because the notes were
        // copied out of the Realm first.
        realmInstance.close();
        for (GuestNote guestNote : (List<GuestNote>) notes) {
            groups.add(new GuestGroup(guestNote.getId(), guestNote.getTitle(), guestNote.getBody()));
        }
        return groups;
    }

    /**
     * Turns GuestTag rows into GuestMenu values in ascending id order. Label, color, weight and
     * code are passed in the order saveMenu reads them from name, description, capacity and
     * category, so a menu saved by addMenus reads back with the same values.
     */
    public final List getMenus() {
        Realm realmInstance = Realm.getDefaultInstance();
        ArrayList tags = new ArrayList();
        ArrayList menus = new ArrayList();
        List copiedTags = realmInstance.copyFromRealm(realmInstance.where(GuestTag.class).findAll().sort("id", Sort.ASCENDING));
        if (copiedTags != null) {
            tags.addAll(copiedTags);
        }
        realmInstance.close();
        for (GuestTag guestTag : (List<GuestTag>) tags) {
            menus.add(new GuestMenu(guestTag.getId(), guestTag.getLabel(), guestTag.getColor(), guestTag.getWeight(), guestTag.getCode()));
        }
        return menus;
    }

    /**
     * Counts events that are not read and start at or before now. snooze clears isRead and moves
     * the start five minutes ahead, so a snoozed event leaves this count until that time passes,
     * while markAsRead removes it for good.
     */
    public final long getUnreadEventCount() {
        Realm realmInstance = Realm.getDefaultInstance();
        long count = realmInstance.where(Event.class).equalTo("isRead", Boolean.FALSE).lessThanOrEqualTo("eventStartDateObj", Calendar.getInstance().getTime()).count();
        realmInstance.close();
        return count;
    }

    /**
     * True as soon as one GuestNote exists; findFirst returns null for an empty table, giving
     * false.
     */
    public final boolean hasGroups() {
        Realm realmInstance = Realm.getDefaultInstance();
        boolean hasGroups = realmInstance.where(GuestNote.class).findFirst() != null;
        realmInstance.close();
        return hasGroups;
    }

    /**
     * Same test as hasGroups, applied to GuestTag rows.
     */
    public final boolean hasMenus() {
        Realm realmInstance = Realm.getDefaultInstance();
        boolean hasMenus = realmInstance.where(GuestTag.class).findFirst() != null;
        realmInstance.close();
        return hasMenus;
    }

    public final void refreshRealm() {
        Realm realmInstance = Realm.getDefaultInstance();
        // Brings the instance on this thread up to the latest committed state, so a following read
        // on the same thread sees writes made by other threads.
        realmInstance.refresh();
        realmInstance.close();
    }

    /**
     * Saves each group in its own transaction, so a failure part-way keeps the groups already
     * committed and skips the rest. An Exception is logged and swallowed; any other Throwable
     * closes the instance and is rethrown.
     */
    public final void addGroups(List groups) {
        // Rejects a null list at once, before any instance is opened.
        Intrinsics.checkNotNullParameter(groups, "listOf");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                GuestGroup guestGroup = (GuestGroup) it.next();
                // The lambda captures the current element, so each transaction writes exactly one
                // group.
                realmInstance.executeTransaction(txRealm -> saveGroup(guestGroup, txRealm));
            }
            // Once getDefaultInstance has returned, the instance is not null here; the null checks
            // matter in the catch blocks, where the open itself may have been what failed.
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "addEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the instance before being rethrown
            // unchanged.
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Uses the group id as the GuestNote primary key. If a note with that id already exists,
     * createObject throws, which rolls back only this group's transaction and is logged by
     * addGroups.
     */
    private static final void saveGroup(GuestGroup group, Realm txRealm) {
        Intrinsics.checkNotNullParameter(group, "$group");
        GuestNote guestNote = (GuestNote) txRealm.createObject(GuestNote.class, group.getId());
        // The group's name is stored as the note title and its description as the body, which
        // getGroups reads back in the same roles.
        guestNote.setTitle(group.getName());
        guestNote.setBody(group.getDescription());
        txRealm.insertOrUpdate(guestNote);
    }

    /**
     * Works like addGroups for menus: one transaction per menu, Exceptions logged and swallowed,
     * and other Throwables rethrown after closing the instance.
     */
    public final void addMenus(List menus) {
        Intrinsics.checkNotNullParameter(menus, "listOf");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            Iterator it = menus.iterator();
            while (it.hasNext()) {
                GuestMenu guestMenu = (GuestMenu) it.next();
                // Each transaction writes only the menu captured from the current element.
                realmInstance.executeTransaction(txRealm -> saveMenu(guestMenu, txRealm));
            }
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "addEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Uses the menu id as the GuestTag primary key, so an id already stored makes createObject
     * throw and that menu's transaction roll back.
     */
    private static final void saveMenu(GuestMenu menu, Realm txRealm) {
        Intrinsics.checkNotNullParameter(menu, "$menu");
        GuestTag guestTag = (GuestTag) txRealm.createObject(GuestTag.class, menu.getId());
        guestTag.setLabel(menu.getName());
        // Description is stored in color, capacity in weight and category in code; getMenus reads
        // these fields back in the same order.
        guestTag.setColor(menu.getDescription());
        guestTag.setWeight(menu.getCapacity());
        guestTag.setCode(menu.getCategory());
        txRealm.insertOrUpdate(guestTag);
    }

    /**
     * Marks one event read inside a synchronous transaction. If no event has that id, the null
     * check in markAsReadInRealm throws, the transaction is cancelled and the Exception is logged
     * here.
     */
    public final void markAsRead(final long eventId) {
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> markAsReadInRealm(eventId, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "markAsRead:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    public final void snooze(final long eventId) {
        // Reads the current wall-clock time once, so the date, the text and the seconds below all
        // describe the same instant.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Moves the event start five minutes into the future
        final Date date = new Date(timeInMillis + 300000);
        // Formatted in the device's default time zone with a 24-hour clock; for example a current
        // time of 14:58:30 becomes 15:03:30 in the text.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // Whole seconds since the epoch, dropping milliseconds: 123456789 ms gives 123456 s.
        final long time = date.getTime() / 1000;
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            // All values are computed outside the transaction and captured by the lambda, so the
            // transaction only writes them.
            realmInstance.executeTransaction(txRealm -> snoozeInRealm(eventId, date, format, time, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "snooze:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Throws through checkNotNull when no event has the id, which aborts the surrounding
     * transaction.
     */
    private static final void markAsReadInRealm(long eventId, Realm txRealm) {
        Event event = (Event) txRealm.where(Event.class).equalTo("id", Long.valueOf(eventId)).findFirst();
        Intrinsics.checkNotNull(event);
        event.setRead(Boolean.TRUE);
    }

    /**
     * Clears isRead and writes the same instant to all three start fields, so queries on
     * eventStartDateObj and sorts on eventStartTimeInSeconds agree.
     */
    private static final void snoozeInRealm(long eventId, Date date, String dateTime, long timeInSeconds, Realm txRealm) {
        Intrinsics.checkNotNullParameter(date, "$dateAfterFiveMins");
        Event event = (Event) txRealm.where(Event.class).equalTo("id", Long.valueOf(eventId)).findFirst();
        Intrinsics.checkNotNull(event);
        event.setRead(Boolean.FALSE);
        event.setEventStartDateObj(date);
        Intrinsics.checkNotNull(dateTime);
        event.setEventStartDateTime(dateTime);
        event.setEventStartTimeInSeconds(timeInSeconds);
    }

    public final void cleanUp() {
    }

    /**
     * Called by the screens before they read: brings the realm up to date.
     */
    public static void refresh() {
        instance.refreshRealm();
    }

    /**
     * Creates one new guest in a synchronous transaction; name, contact and note must be non-null,
     * and a failure is logged and swallowed.
     */
    public final void addGuest(final String name, final long checkIn, final long checkOut, final boolean vip, final String contact, final String note, final int guests) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> addGuestToRealm(name, checkIn, checkOut, contact, guests, vip, note, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "addEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * The primary key is the current time in milliseconds, so a second guest created in the same
     * millisecond makes createObject throw, and addGuest logs that instead of storing it.
     */
    private static final void addGuestToRealm(String name, long checkIn, long checkOut, String contact, int guests, boolean vip, String note, Realm txRealm) {
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(contact, "$contact");
        Intrinsics.checkNotNullParameter(note, "$note");
        GuestDetails guestDetails = (GuestDetails) txRealm.createObject(GuestDetails.class, System.currentTimeMillis());
        // The name goes into email, contact into phone and note into reference; updateGuestInRealm
        // writes the same fields, so readers must take these values from there.
        guestDetails.setEmail(name);
        // Fields with no input are set to empty strings and room id 0 rather than left unset.
        guestDetails.setFirstName("");
        guestDetails.setRoomId(0L);
        guestDetails.setLastName("");
        guestDetails.setCheckIn(checkIn);
        guestDetails.setCheckOut(checkOut);
        guestDetails.setPhone(contact);
        guestDetails.setAddress("");
        guestDetails.setCity("");
        // Country holds the signed decimal text of a random UUID's high 64 bits, such as -4821, so
        // it differs from guest to guest.
        guestDetails.setCountry(String.valueOf(UUID.randomUUID().getMostSignificantBits()));
        guestDetails.setZip("");
        guestDetails.setNotes("");
        guestDetails.setStatus("");
        guestDetails.setLanguage("");
        guestDetails.setNationality("");
        guestDetails.setPassport("");
        guestDetails.setTitle("");
        guestDetails.setGuests(guests);
        guestDetails.setVip(vip);
        guestDetails.setRatePlan("");
        // Every guest added here starts confirmed.
        guestDetails.setConfirmed(Boolean.TRUE);
        guestDetails.setReference(note);
        txRealm.insertOrUpdate(guestDetails);
    }

    /**
     * Overwrites a stored event in one synchronous transaction. A missing stored event, reminder
     * or details makes a null check throw, which rolls back the whole update and is logged.
     */
    public final void updateEvent(final Event event, final EventDetails eventDetails) {
        Intrinsics.checkNotNullParameter(event, "event");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> updateEventInRealm(event, eventDetails, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "updateEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Notified, read and done fields are not copied here, so they keep their stored values.
     */
    private static final void updateEventInRealm(Event event, EventDetails eventDetails, Realm txRealm) {
        Intrinsics.checkNotNullParameter(event, "$event");
        // The stored event is checked for null only after the reminder and details are upserted;
        // since all steps share one transaction, a throw there also undoes those upserts.
        Event storedEvent = (Event) txRealm.where(Event.class).equalTo("id", Long.valueOf(event.getId())).findFirst();
        Reminder eventReminder = event.getReminder();
        Intrinsics.checkNotNull(eventReminder);
        // copyToRealmOrUpdate returns the managed reminder, which is what a managed Event can link
        // to; the plain object passed in cannot be linked directly.
        RealmModel managedReminderModel = txRealm.copyToRealmOrUpdate(eventReminder);
        Intrinsics.checkNotNullExpressionValue(managedReminderModel, "copyToRealmOrUpdate(...)");
        Reminder managedReminder = (Reminder) managedReminderModel;
        // Details are required here, unlike addEventToRealm, where null details just leave the
        // link empty.
        Intrinsics.checkNotNull(eventDetails);
        RealmModel managedDetailsModel = txRealm.copyToRealmOrUpdate(eventDetails);
        Intrinsics.checkNotNullExpressionValue(managedDetailsModel, "copyToRealmOrUpdate(...)");
        EventDetails managedDetails = (EventDetails) managedDetailsModel;
        Intrinsics.checkNotNull(storedEvent);
        storedEvent.setEventTitle(event.getEventTitle());
        storedEvent.setRepeatType(event.getRepeatType());
        storedEvent.setVenue(event.getVenue());
        storedEvent.setEventType(event.getEventType());
        storedEvent.setEventStartDateTime(event.getEventStartDateTime());
        storedEvent.setEventStartTimeInSeconds(event.getEventStartTimeInSeconds());
        storedEvent.setEventStartDateObj(event.getEventStartDateObj());
        storedEvent.setEventEndTime(event.getEventEndTime());
        storedEvent.setEventLocation(event.getEventLocation());
        storedEvent.setEventEndDate(event.getEventEndDate());
        storedEvent.setPrivate(event.isPrivate());
        storedEvent.setColor(event.getColor());
        storedEvent.setImage(event.getImage());
        storedEvent.setEventDate(event.getEventDate());
        storedEvent.setEventDay(event.getEventDay());
        storedEvent.setPinned(event.isPinned());
        storedEvent.setFavourite(event.isFavourite());
        storedEvent.setHidden(event.isHidden());
        // The room is upserted under its own id as primary key, so an event whose room id is
        // already stored updates that room.
        storedEvent.setRoom((GuestRoom) txRealm.copyToRealmOrUpdate(event.getRoom()));
        storedEvent.setEventDescription(event.getEventDescription());
        storedEvent.setCoverImage(event.getCoverImage());
        // The links are set to the managed objects returned above, not to the objects passed in.
        storedEvent.setReminder(managedReminder);
        storedEvent.setEventDetails(managedDetails);
        storedEvent.setAddress(event.getAddress());
        storedEvent.setAlarmTime(event.getAlarmTime());
        storedEvent.setNote(event.getNote());
        storedEvent.setAllDay(event.isAllDay());
        storedEvent.setCategory(event.getCategory());
        storedEvent.setBudget(event.getBudget());
        storedEvent.setBudgetSpent(event.getBudgetSpent());
        txRealm.insertOrUpdate(storedEvent);
    }

    /**
     * Creates a new event with its reminder and optional details in one synchronous transaction;
     * failures are logged and the transaction is rolled back.
     */
    public final void addEvent(final Event event, final Reminder reminder, final EventDetails eventDetails) {
        Intrinsics.checkNotNullParameter(event, "event");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> addEventToRealm(reminder, eventDetails, event, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "addEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * The reminder must be non-null or the null check throws; details may be null, in which case
     * the new event has no details link.
     */
    private static final void addEventToRealm(Reminder reminder, EventDetails eventDetails, Event event, Realm txRealm) {
        Intrinsics.checkNotNullParameter(event, "$event");
        Intrinsics.checkNotNull(reminder);
        RealmModel managedReminderModel = txRealm.copyToRealmOrUpdate(reminder);
        Intrinsics.checkNotNullExpressionValue(managedReminderModel, "copyToRealmOrUpdate(...)");
        Reminder managedReminder = (Reminder) managedReminderModel;
        RealmModel managedDetails = eventDetails != null ? txRealm.copyToRealmOrUpdate(eventDetails) : null;
        // Uses the caller's event id as primary key, so an id already stored makes createObject
        // throw and addEvent logs it rather than overwriting; updateEvent handles stored events.
        Event newEvent = (Event) txRealm.createObject(Event.class, event.getId());
        newEvent.setEventTitle(event.getEventTitle());
        newEvent.setRepeatType(event.getRepeatType());
        newEvent.setVenue(event.getVenue());
        newEvent.setEventType(event.getEventType());
        newEvent.setEventStartDateTime(event.getEventStartDateTime());
        newEvent.setEventStartTimeInSeconds(event.getEventStartTimeInSeconds());
        newEvent.setEventStartDateObj(event.getEventStartDateObj());
        newEvent.setEventEndTime(event.getEventEndTime());
        newEvent.setEventLocation(event.getEventLocation());
        newEvent.setEventEndDate(event.getEventEndDate());
        newEvent.setPrivate(event.isPrivate());
        newEvent.setColor(event.getColor());
        newEvent.setImage(event.getImage());
        newEvent.setEventDate(event.getEventDate());
        newEvent.setEventDay(event.getEventDay());
        newEvent.setPinned(event.isPinned());
        newEvent.setFavourite(event.isFavourite());
        newEvent.setHidden(event.isHidden());
        // The room goes through copyGuestRoom, which creates rather than upserts, so a room id
        // already stored makes this throw and rolls back the whole event.
        newEvent.setRoom(instance.copyGuestRoom(event.getRoom()));
        newEvent.setEventDescription(event.getEventDescription());
        newEvent.setNote(event.getNote());
        // New events take notified from the input and always start unread; done is not set here.
        newEvent.setNotified(event.isNotified());
        newEvent.setAllDay(event.isAllDay());
        newEvent.setCategory(event.getCategory());
        newEvent.setCoverImage(event.getCoverImage());
        newEvent.setRead(Boolean.FALSE);
        newEvent.setReminder(managedReminder);
        newEvent.setEventDetails((EventDetails) managedDetails);
        newEvent.setAddress(event.getAddress());
        newEvent.setAlarmTime(event.getAlarmTime());
        newEvent.setBudget(event.getBudget());
        newEvent.setBudgetSpent(event.getBudgetSpent());
        txRealm.insertOrUpdate(newEvent);
    }

    // Creates the room inside the caller's running transaction
    private final GuestRoom copyGuestRoom(GuestRoom room) {
        Realm realmInstance = Realm.getDefaultInstance();
        try {
            Intrinsics.checkNotNull(room);
            GuestRoom roomCopy = (GuestRoom) realmInstance.createObject(GuestRoom.class, room.getId());
            roomCopy.setBeds(room.getBeds());
            roomCopy.setFloor(room.getFloor());
            roomCopy.setType(room.getType());
            roomCopy.setName(room.getName());
            roomCopy.setSmoking(room.getSmoking());
            Intrinsics.checkNotNull(roomCopy);
            return roomCopy;
        } finally {
            // finally closes this extra instance on every path, including when checkNotNull or
            // createObject throws.
            realmInstance.close();
        }
    }

    /**
     * Static lookup by id returning a copy that is not tied to the Realm, or null when the id is
     * absent.
     */
    public static Event getEvent(long eventId) {
        Realm realmInstance = Realm.getDefaultInstance();
        Event event = (Event) realmInstance.where(Event.class).equalTo("id", Long.valueOf(eventId)).findFirst();
        RealmModel detachedEvent = event != null ? realmInstance.copyFromRealm(event) : null;
        realmInstance.close();
        return (Event) detachedEvent;
    }

    /**
     * Changes selected fields of a stored guest in a synchronous transaction; failures are logged
     * and swallowed.
     */
    public final void updateGuest(final long guestId, final String name, final long checkIn, final long checkOut, final boolean vip, final String contact, final String note, final int guests) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> updateGuestInRealm(guestId, name, checkIn, checkOut, vip, contact, note, guests, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "addEvent:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Only email (from name), checkIn, checkOut, vip, phone (from contact), reference (from note)
     * and guests change; every other guest field keeps its stored value.
     */
    private static final void updateGuestInRealm(long guestId, String name, long checkIn, long checkOut, boolean vip, String contact, String note, int guests, Realm txRealm) {
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(contact, "$contact");
        Intrinsics.checkNotNullParameter(note, "$note");
        // A null result means no guest has this id; each setter below is then skipped.
        GuestDetails guestDetails = (GuestDetails) txRealm.where(GuestDetails.class).equalTo("id", Long.valueOf(guestId)).findFirst();
        if (guestDetails != null) {
            guestDetails.setEmail(name);
        }
        if (guestDetails != null) {
            guestDetails.setCheckIn(checkIn);
        }
        if (guestDetails != null) {
            guestDetails.setCheckOut(checkOut);
        }
        if (guestDetails != null) {
            guestDetails.setVip(vip);
        }
        if (guestDetails != null) {
            guestDetails.setPhone(contact);
        }
        if (guestDetails != null) {
            guestDetails.setReference(note);
        }
        if (guestDetails != null) {
            guestDetails.setGuests(guests);
        }
        txRealm.insertOrUpdate(guestDetails);
    }

    /**
     * The lookup runs in an async transaction, and the result is posted from inside that
     * transaction, before the success callback closes this instance.
     */
    public final void getEventAsync(long eventId, EventBus bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        final Realm realmInstance = Realm.getDefaultInstance();
        realmInstance.executeTransactionAsync(
                txRealm -> postEventFromRealm(eventId, bus, txRealm),
                () -> onGetEventSuccess(realmInstance),
                error -> onGetEventError(realmInstance, error));
    }

    private static final void postEventFromRealm(long eventId, EventBus bus, Realm txRealm) {
        Intrinsics.checkNotNullParameter(bus, "$bus");
        RealmQuery query = txRealm.where(Event.class);
        RealmQuery idQuery;
        Event event;
        // When the query or id filter is null, event stays null and the bus still receives a
        // result holding null.
        if (query != null && (idQuery = query.equalTo("id", Long.valueOf(eventId))) != null) {
            event = (Event) idQuery.findFirst();
        } else {
            event = null;
        }
        // The event is copied before the transaction ends, because the managed object belongs to
        // the background instance that is closed afterwards.
        bus.post(new EventAsResult(event != null ? (Event) txRealm.copyFromRealm(event) : null));
    }

    private static final void onGetEventSuccess(Realm realmInstance) {
        realmInstance.close();
    }

    private static final void onGetEventError(Realm realmInstance, Throwable error) {
        // Logs and closes on failure; no result is posted on this path, so subscribers get
        // nothing.
        Log.d("Realm-Failed", "getEventAsync:: " + error.getMessage());
        realmInstance.close();
    }

    /**
     * Removes only Event rows. The event's reminder and details are removed through
     * deleteEventNotification and deleteEventDesign. onDeleted runs on the caller's thread once
     * the event is gone.
     */
    public final void deleteEvent(final Long eventId, final Runnable onDeleted) {
        final Realm realmInstance = Realm.getDefaultInstance();
        realmInstance.executeTransactionAsync(
                txRealm -> deleteEventInRealm(eventId, txRealm),
                () -> {
                    onDeleteEventSuccess(realmInstance);
                    onDeleted.run();
                },
                error -> onDeleteEventError(realmInstance, error));
    }

    /**
     * Deletes every Event row whose id equals eventId; no match deletes nothing.
     */
    private static final void deleteEventInRealm(Long eventId, Realm txRealm) {
        txRealm.where(Event.class).equalTo("id", eventId).findAll().deleteAllFromRealm();
    }

    private static final void onDeleteEventSuccess(Realm realmInstance) {
        realmInstance.close();
    }

    private static final void onDeleteEventError(Realm realmInstance, Throwable error) {
        // On failure onDeleted is not run; the error is only logged.
        Log.d("Realm-Failed", "deleteEvent:: " + error.getMessage());
        realmInstance.close();
    }

    /**
     * Returns a detached copy of the first reminder whose eventId matches, or null when there is
     * none.
     */
    public static Reminder getEventNotification(long eventId) {
        Realm realmInstance = Realm.getDefaultInstance();
        // Matches on the reminder's eventId field, not on its own id.
        Reminder storedReminder = (Reminder) realmInstance.where(Reminder.class).equalTo("eventId", Long.valueOf(eventId)).findFirst();
        Reminder reminder = storedReminder != null ? (Reminder) realmInstance.copyFromRealm(storedReminder) : null;
        realmInstance.close();
        return reminder;
    }

    /**
     * Deletes every EventDetails row linked to the event id in a synchronous transaction; failures
     * are logged and swallowed, so callers get no signal.
     */
    public final void deleteEventDesign(final Long eventId) {
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> deleteEventDesignInRealm(eventId, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "deleteEventDesign:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    /**
     * Replaces the reminders for one event: when its eventId is positive, every reminder with that
     * eventId is deleted first, then the new one is created. The two steps are separate
     * transactions, so if creating fails, the event is left with no reminder. A null reminder does
     * nothing.
     */
    public final void addEventNotification(Reminder reminder) {
        if (reminder != null) {
            // An eventId of 0 or below skips the delete, so the reminder is only created.
            if (reminder.getEventId() > 0L) {
                instance.deleteEventNotification(Long.valueOf(reminder.getEventId()));
            }
            Realm realmInstance = null;
            try {
                realmInstance = Realm.getDefaultInstance();
                realmInstance.executeTransaction(txRealm -> saveEventNotification(reminder, txRealm));
                if (realmInstance != null) {
                    realmInstance.close();
                }
            } catch (Exception e) {
                Log.d("Realm-Exception", "addEventNotification:: " + e.getMessage());
                if (realmInstance != null) {
                    realmInstance.close();
                }
            } catch (Throwable th) {
                if (realmInstance != null) {
                    realmInstance.close();
                }
                throw th;
            }
        }
    }

    /**
     * Uses the reminder's id as primary key. The earlier delete removed rows only by eventId, so a
     * stored reminder with this id but another eventId makes createObject throw, and
     * addEventNotification logs it.
     */
    private static final void saveEventNotification(Reminder reminder, Realm txRealm) {
        Reminder storedReminder = (Reminder) txRealm.createObject(Reminder.class, reminder.getId());
        storedReminder.setAlarmDate(reminder.getAlarmDate());
        storedReminder.setEventTitle(reminder.getEventTitle());
        storedReminder.setEventId(reminder.getEventId());
        storedReminder.setTriggerTime(reminder.getTriggerTime());
        storedReminder.setMessage(reminder.getMessage());
        storedReminder.setSound(reminder.getSound());
        storedReminder.setRepeatType(reminder.getRepeatType());
        storedReminder.setNotificationTime(reminder.getNotificationTime());
    }

    /**
     * Deletes every reminder with this eventId in a synchronous transaction; failures are logged
     * and swallowed.
     */
    public final void deleteEventNotification(Long eventId) {
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> deleteEventNotificationInRealm(eventId, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "deleteEventNotification:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
    }

    private static final void deleteEventDesignInRealm(Long eventId, Realm txRealm) {
        // Matches EventDetails by its eventId field, so all details rows for the event are removed
        // together.
        txRealm.where(EventDetails.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
    }

    private static final void deleteEventNotificationInRealm(Long eventId, Realm txRealm) {
        txRealm.where(Reminder.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
    }

    /**
     * Runs synchronously on the caller's thread and posts a GuestQueryResult with the guest
     * copies. search is not applied to the query; it is passed unchanged into the result together
     * with request.
     */
    public final void getGuestsAsync(String search, String group, EventBus bus, String request) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(request, "request");
        Realm realmInstance = Realm.getDefaultInstance();
        ArrayList guests = new ArrayList();
        // A group that matches none of the five filter strings, or a null group, keeps this
        // unfiltered query, so all guests are returned.
        RealmQuery query = realmInstance.where(GuestDetails.class);
        // Filter index 0 selects all guests; indexes 1 to 4 select guests whose group (checkIn)
        // equals that index.
        if (Intrinsics.areEqual(group, FilterConstants.instance.getFilters()[0])) {
            query = realmInstance.where(GuestDetails.class);
        } else if (Intrinsics.areEqual(group, FilterConstants.instance.getFilters()[1])) {
            query = realmInstance.where(GuestDetails.class).equalTo("checkIn", 1L);
        } else if (Intrinsics.areEqual(group, FilterConstants.instance.getFilters()[2])) {
            query = realmInstance.where(GuestDetails.class).equalTo("checkIn", 2L);
        } else if (Intrinsics.areEqual(group, FilterConstants.instance.getFilters()[3])) {
            query = realmInstance.where(GuestDetails.class).equalTo("checkIn", 3L);
        } else if (Intrinsics.areEqual(group, FilterConstants.instance.getFilters()[4])) {
            query = realmInstance.where(GuestDetails.class).equalTo("checkIn", 4L);
        }
        // Sorted by ascending id and copied out, so the list stays readable after close.
        List copiedGuests = realmInstance.copyFromRealm(query.findAll().sort("id", Sort.ASCENDING));
        if (copiedGuests != null) {
            guests.addAll(copiedGuests);
        }
        GuestQueryResult guestQueryResult = new GuestQueryResult(guests, search, request);
        realmInstance.close();
        // Posted after close; this works because the list holds only copies.
        bus.post(guestQueryResult);
    }

    /**
     * Runs synchronously and then posts MarkedAsDoneResponse(TRUE). The post happens whether the
     * transaction committed or an Exception was logged; only a non-Exception Throwable skips it,
     * since it is rethrown first.
     */
    public final void markEventAsDoneAsync(final long eventId, final String completedDateTime, final long completedTimeInSeconds, final EventBus bus) {
        Intrinsics.checkNotNullParameter(completedDateTime, "completedDateTime");
        Intrinsics.checkNotNullParameter(bus, "bus");
        Realm realmInstance = null;
        try {
            realmInstance = Realm.getDefaultInstance();
            realmInstance.executeTransaction(txRealm -> markEventAsDoneInRealm(eventId, completedDateTime, completedTimeInSeconds, txRealm));
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Exception e) {
            Log.d("Realm-Exception", "markEventAsDoneAsync:: " + e.getMessage());
            if (realmInstance != null) {
                realmInstance.close();
            }
        } catch (Throwable th) {
            if (realmInstance != null) {
                realmInstance.close();
            }
            throw th;
        }
        bus.post(new MarkedAsDoneResponse(Boolean.TRUE));
    }

    /**
     * Stores done with the completion text and seconds; getEvents sorts completed events by
     * eventCompletedTimeInSeconds, newest first.
     */
    private static final void markEventAsDoneInRealm(long eventId, String completedDateTime, long completedTimeInSeconds, Realm txRealm) {
        Intrinsics.checkNotNullParameter(completedDateTime, "$completedDateTime");
        Event event = (Event) txRealm.where(Event.class).equalTo("id", Long.valueOf(eventId)).findFirst();
        Intrinsics.checkNotNull(event);
        event.setDone(Boolean.TRUE);
        event.setCompletedDateTime(completedDateTime);
        event.setEventCompletedTimeInSeconds(completedTimeInSeconds);
    }

    /**
     * Counts the same rows that getEvents would return for this search and filter, with no sort
     * applied.
     */
    public final int getEventCount(String search, String filter) {
        Realm realmInstance = Realm.getDefaultInstance();
        int size = buildEventQuery(search, filter).findAll().size();
        realmInstance.close();
        return size;
    }

    // Filter keywords are compared after trimming characters up to ' ' from both ends
    private final RealmQuery buildEventQuery(String search, String filter) {
        String searchText;
        Realm realmInstance = Realm.getDefaultInstance();
        // An empty or whitespace-only search becomes null, so no text condition is added, while a
        // null search stays null. For example "  " gives null, but " tea" is kept with its leading
        // space.
        if (search == null || !Intrinsics.areEqual(StringsKt.trim((CharSequence) search).toString(), "")) {
            searchText = search;
        } else {
            searchText = null;
        }
        // now is taken once, so every condition below compares against the same instant.
        Calendar now = Calendar.getInstance();
        RealmQuery query = realmInstance.where(Event.class);
        String trimmedFilter = null;
        if (filter != null) {
            // start moves past leading characters at or below ' ', then end moves back past
            // trailing ones. For example "  Today " gives start 2 and end 6, so trimmedFilter is
            // "Today"; an all-blank filter ends with start greater than end and yields "".
            int end = filter.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
            trimmedFilter = filter.subSequence(start, end + 1).toString();
        }
        // Case-insensitive, so "Today" and " TODAY " both cap the start at endOfToday; the
        // start-at-or-after-now bound added below then makes this mean from now to the end of
        // today.
        if (StringsKt.equals(trimmedFilter, "today", true)) {
            query.lessThanOrEqualTo("eventStartDateObj", DateUtils.instance.endOfToday());
        } else {
            if (filter != null) {
                int end = filter.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                trimmedFilter = filter.subSequence(start, end + 1).toString();
            }
            // Tomorrow keeps events whose start lies between the start and end of tomorrow
            // inclusive; the now bound below is also applied but does not narrow that range.
            if (StringsKt.equals(trimmedFilter, "tomorrow", true)) {
                DateUtils dateUtils = DateUtils.instance;
                query.greaterThanOrEqualTo("eventStartDateObj", dateUtils.startOfTomorrow()).lessThanOrEqualTo("eventStartDateObj", dateUtils.endOfTomorrow());
            } else {
                if (filter != null) {
                    int end = filter.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                    trimmedFilter = filter.subSequence(start, end + 1).toString();
                }
                // Month and year use the same inclusive range pattern with the matching DateUtils
                // bounds.
                if (StringsKt.equals(trimmedFilter, "month", true)) {
                    DateUtils dateUtils = DateUtils.instance;
                    query.greaterThanOrEqualTo("eventStartDateObj", dateUtils.startOfMonth()).lessThanOrEqualTo("eventStartDateObj", dateUtils.endOfMonth());
                } else {
                    if (filter != null) {
                        int end = filter.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                        trimmedFilter = filter.subSequence(start, end + 1).toString();
                    }
                    if (StringsKt.equals(trimmedFilter, "year", true)) {
                        DateUtils dateUtils = DateUtils.instance;
                        query.greaterThanOrEqualTo("eventStartDateObj", dateUtils.startOfYear()).lessThanOrEqualTo("eventStartDateObj", dateUtils.endOfYear());
                    } else {
                        if (filter != null) {
                            int end = filter.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            while (start <= end) {
                                boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                            trimmedFilter = filter.subSequence(start, end + 1).toString();
                        }
                        // Favourite only adds the flag test; the upcoming and not-done conditions
                        // below still apply.
                        if (StringsKt.equals(trimmedFilter, "favourite", true)) {
                            query.equalTo("isFavourite", Boolean.TRUE);
                        } else {
                            if (filter != null) {
                                int end = filter.length() - 1;
                                int start = 0;
                                boolean startFound = false;
                                while (start <= end) {
                                    boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                                trimmedFilter = filter.subSequence(start, end + 1).toString();
                            }
                            // Past and so_far both keep events starting at or before now, and the
                            // test below skips its upcoming bound for these two exact words.
                            if (StringsKt.equals(trimmedFilter, "past", true)) {
                                query.lessThanOrEqualTo("eventStartDateObj", now.getTime());
                            } else {
                                if (filter != null) {
                                    int end = filter.length() - 1;
                                    int start = 0;
                                    boolean startFound = false;
                                    while (start <= end) {
                                        boolean isBlank = Intrinsics.compare(filter.charAt(!startFound ? start : end), 32) <= 0;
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
                                    trimmedFilter = filter.subSequence(start, end + 1).toString();
                                }
                                if (StringsKt.equals(trimmedFilter, "so_far", true)) {
                                    query.lessThanOrEqualTo("eventStartDateObj", now.getTime());
                                }
                            }
                        }
                    }
                }
            }
        }
        // This test compares the raw filter exactly and case-sensitively. Any other value,
        // including null, adds start at or after now and excludes done events; "completed" keeps
        // only done events with no date bound, and "complete" adds no condition, so it returns
        // every event.
        if (!Intrinsics.areEqual(filter, "past") && !Intrinsics.areEqual(filter, "so_far") && !Intrinsics.areEqual(filter, "complete") && !Intrinsics.areEqual(filter, "completed")) {
            query.greaterThanOrEqualTo("eventStartDateObj", now.getTime());
            query.not().equalTo("isDone", Boolean.TRUE);
        } else if (Intrinsics.areEqual(filter, "completed")) {
            query.equalTo("isDone", Boolean.TRUE);
        }
        // The untrimmed search text must be in eventTitle or equal category (case-insensitive),
        // on top of the filter conditions above.
        if (searchText != null) {
            Case caseInsensitive = Case.INSENSITIVE;
            query.beginGroup().contains("eventTitle", searchText, caseInsensitive);
            query.or().equalTo("category", searchText, caseInsensitive).endGroup();
        }
        realmInstance.close();
        Intrinsics.checkNotNull(query);
        return query;
    }

    /**
     * The raw filter picks the order: completed sorts by completion time, newest first; so_far,
     * complete and past sort by start time, latest first; anything else, including null, sorts by
     * start time, earliest first. Results are copies.
     */
    public final List getEvents(String search, String filter) {
        Realm realmInstance = Realm.getDefaultInstance();
        ArrayList events = new ArrayList();
        RealmQuery query = buildEventQuery(search, filter);
        // A switch on a null String throws NullPointerException, so a null filter goes straight to
        // the default ascending sort.
        if (filter != null) {
            switch (filter) {
                case "completed": {
                    List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventCompletedTimeInSeconds", Sort.DESCENDING));
                    if (copiedEvents != null) {
                        events.addAll(copiedEvents);
                    }
                    realmInstance.close();
                    return events;
                }
                case "so_far":
                case "complete":
                case "past": {
                    List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventStartTimeInSeconds", Sort.DESCENDING));
                    if (copiedEvents != null) {
                        events.addAll(copiedEvents);
                    }
                    realmInstance.close();
                    return events;
                }
                default:
                    break;
            }
        }
        List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventStartTimeInSeconds", Sort.ASCENDING));
        if (copiedEvents != null) {
            events.addAll(copiedEvents);
        }
        realmInstance.close();
        return events;
    }

    /**
     * Orders results exactly like getEvents, but runs on the caller's thread and posts an
     * EventQueryResult carrying the list, the search text and request instead of returning it.
     */
    public final void getEventsAsync(String search, String filter, EventBus bus, String request) {
        EventQueryResult eventQueryResult;
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(request, "request");
        Realm realmInstance = Realm.getDefaultInstance();
        ArrayList events = new ArrayList();
        RealmQuery query = buildEventQuery(search, filter);
        if (filter != null) {
            switch (filter) {
                case "completed": {
                    List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventCompletedTimeInSeconds", Sort.DESCENDING));
                    if (copiedEvents != null) {
                        events.addAll(copiedEvents);
                    }
                    eventQueryResult = new EventQueryResult(events, search, request);
                    realmInstance.close();
                    bus.post(eventQueryResult);
                    return;
                }
                case "so_far":
                case "complete":
                case "past": {
                    List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventStartTimeInSeconds", Sort.DESCENDING));
                    if (copiedEvents != null) {
                        events.addAll(copiedEvents);
                    }
                    eventQueryResult = new EventQueryResult(events, search, request);
                    realmInstance.close();
                    bus.post(eventQueryResult);
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for null filters and for any keyword not listed above, such as today or
        // favourite.
        List copiedEvents = realmInstance.copyFromRealm(query.findAll().sort("eventStartTimeInSeconds", Sort.ASCENDING));
        if (copiedEvents != null) {
            events.addAll(copiedEvents);
        }
        eventQueryResult = new EventQueryResult(events, search, request);
        realmInstance.close();
        bus.post(eventQueryResult);
    }

    /**
     * Returns 0 for a null or blank word. Otherwise it returns the number of stored search words
     * (GuestSeat rows) equal to word plus one.
     */
    public final long getNextWordIndex(String word) {
        long count;
        Realm realmInstance = Realm.getDefaultInstance();
        String trimmedWord = null;
        // The same trim loop as in buildEventQuery, used only to decide whether the word is blank.
        if (word != null) {
            int end = word.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isBlank = Intrinsics.compare(word.charAt(!startFound ? start : end), 32) <= 0;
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
            trimmedWord = word.subSequence(start, end + 1).toString();
        }
        // The blank test uses the trimmed word, but the count query uses the word as given,
        // case-insensitively; for example with rows "Ab" and "ab" stored, the word "AB" gives 2 +
        // 1 = 3.
        if (word == null || Intrinsics.areEqual(trimmedWord, "")) {
            count = 0L;
        } else {
            count = realmInstance.where(GuestSeat.class).equalTo("seatCode", word, Case.INSENSITIVE).count() + 1L;
        }
        realmInstance.close();
        return count;
    }
}
