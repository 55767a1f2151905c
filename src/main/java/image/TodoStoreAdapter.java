package image;

import android.content.Context;

import java.util.List;

import events.EventBus;
import guest.GuestDetails;

import model.EventModel;

import kotlin.jvm.internal.Intrinsics;

public final class TodoStoreAdapter implements EventModel {

    /**
     * Created once in the constructor and never replaced.
     */
    private TodoStore store;

    public TodoStoreAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.store = new TodoStore(context);
    }

    @Override
    public boolean isReady() {
        return this.store.isReady();
    }

    @Override
    public boolean hasPendingWork() {
        return this.store.hasPendingWork();
    }

    @Override
    public int countItems(String query, String sortBy) {
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        return this.store.countItems(query, sortBy);
    }

    @Override
    public void removeItem(long id, EventBus bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
        this.store.removeItem(id, bus);
    }

    @Override
    public List getArchivedItems() {
        return this.store.getArchivedItems();
    }

    @Override
    public int countItemsMatching(String query, String sortBy) {
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        return this.store.countMatching(query, sortBy);
    }

    @Override
    public List getAllItems() {
        return this.store.getAllItems();
    }

    @Override
    public GuestDetails getItemSource(long id) {
        return this.store.findGuest(id);
    }

    @Override
    public void updateTasks(List listOf) {
        // updateTasks maps to insertTodos, which stores the list as groups, while updateTodos
        // stores menus.
        Intrinsics.checkNotNullParameter(listOf, "listOf");
        this.store.insertTodos(listOf);
    }

    @Override
    public void updateTodos(List listOf) {
        Intrinsics.checkNotNullParameter(listOf, "listOf");
        this.store.updateTodos(listOf);
    }

    @Override
    public void saveSearchQuery(String tag) {
        this.store.saveSearchQuery(tag);
    }

    @Override
    public void addTask(String name, long dueDate, long createdDate, boolean allDay,
                        String contact, String note, int hintCode) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        this.store.addTask(name, dueDate, createdDate, allDay, contact,
                note, hintCode);
    }

    @Override
    public void updateTask(long id, String name, long dueDate, long createdDate, boolean allDay,
                           String contact, String note, int hintCode) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(note, "note");
        this.store.updateTask(id, name, dueDate, createdDate, allDay,
                contact, note, hintCode);
    }
}
