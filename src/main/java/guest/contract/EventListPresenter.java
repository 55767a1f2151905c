/*
 * Presents an event list. start attaches the view, subscribes to the EventBus (subscribed on an io
 * thread, observed on the Android main thread) and then pushes the model's full item list and
 * archived item list to the view. The other methods forward single loads, saves and updates
 * directly to EventModel.
 */
package guest.contract;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import events.EventBus;
import guest.GuestDetails;
import app.event.state.GuestDeleted;
import model.EventModel;

import java.util.List;

public final class EventListPresenter {

  /**
   * Holds the bus subscription made in start.
   */
  private CompositeDisposable disposables;
  private EventListView view;
  private EventBus bus;
  private EventModel model;

  public EventListPresenter(EventListView view, EventModel model, EventBus bus) {
    this.disposables = new CompositeDisposable();
    this.view = view;
    this.bus = bus;
    this.model = model;
  }

  private static final void logEvent(Object it) {
    boolean deleted = it instanceof GuestDeleted;
  }

  public final GuestDetails loadEvent(long id) {
    return this.model.getItemSource(id);
  }

  public final List loadEvents() {
    return this.model.getAllItems();
  }

  /**
   * The groups shown by the view come from the model's archived items.
   */
  public final List loadGroups() {
    return this.model.getArchivedItems();
  }

  /**
   * Arguments go to EventModel.addTask in the same order; updateEvent does the same through
   * updateTask, with the id added in front.
   */
  public final void saveEvent(String name, long groupId, long eventDate,
                              boolean addToCalendar, String contact, String note, int timings) {
    this.model.addTask(name, groupId, eventDate, addToCalendar, contact, note, timings);
  }

  public final void start() {
    this.view.attachPresenter(this);
    this.disposables.add(this.bus.events()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EventListPresenter::logEvent));
    List events = this.loadEvents();
    // A null list from the model is not passed to the view, and each of the two lists is checked
    // on its own.
    if (events != null) {
      this.view.showEvents(events);
    }

    List groups = this.loadGroups();
    if (groups != null) {
      this.view.showGroups(groups);
    }

  }

  public final void updateEvent(long id, String name, long groupId, long eventDate,
                                boolean addToCalendar, String contact, String note, int timings) {
    this.model.updateTask(id, name, groupId, eventDate, addToCalendar, contact, note, timings);
  }
}
