package model;

import java.util.List;

import events.EventBus;
import guest.GuestDetails;

/**
 * The planner data the presenters use: events, guests, guest groups and menus, recent searches.
 */
public interface EventModel {
    /** Whether guest groups are stored. */
    boolean isReady();

    /** Whether guest menus are stored. */
    boolean hasPendingWork();

    /** Events matching the search text and filter key. */
    int countItems(String query, String sortBy);

    /** Posts the event as EventAsResult on the bus. */
    void removeItem(long id, EventBus bus);

    /** The guest menus (GuestMenu). */
    List getArchivedItems();

    /** Stored guests. */
    int countItemsMatching(String query, String sortBy);

    /** The guest groups (GuestGroup). */
    List getAllItems();

    GuestDetails getItemSource(long id);

    /** Stores guest groups. */
    void updateTasks(List listOf);

    /** Stores guest menus. */
    void updateTodos(List listOf);

    void saveSearchQuery(String tag);

    /** Adds a guest. */
    void addTask(String name, long dueDate, long createdDate, boolean allDay, String contact, String note, int hintCode);

    /** Updates a guest. */
    void updateTask(long id, String name, long dueDate, long createdDate, boolean allDay, String contact, String note, int hintCode);
}
