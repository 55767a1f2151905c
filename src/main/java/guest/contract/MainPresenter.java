/*
 * Drives the main screen's tabs, header label, badge and collapsing toolbar from events on the
 * EventBus. start attaches the view, subscribes handleEvent to the bus (observed on the Android
 * main thread) and seeds the model with group and menu entries. handleEvent then sends each event
 * type to a private step such as tab selection, filter selection, refresh or scrolling. These
 * steps share the tab and filter state (previousTab, currentFilter, currentCount, filterActive,
 * animate), and updateLabel and onOffsetChanged read it back, so the order in which a step writes
 * that state matters. dispose ends the bus subscription.
 */
package guest.contract;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import events.EventBus;
import guest.GuestGroup;
import guest.GuestMenu;
import app.event.state.AfterTimeLineDrawn;
import app.event.state.CompletedEvent;
import app.event.state.CompletedEventClicked;
import app.event.state.CountEvent;
import app.event.state.EventCreated;
import app.event.state.EventDeleted;
import app.event.state.EventEdited;
import app.event.state.EventLogEvent;
import app.event.state.EventTabNotification;
import app.event.state.FavouriteEmptyEvent;
import app.event.state.HasSearchResult;
import app.event.state.HideHistoryFromSnackBar;
import app.event.state.NoSearchResult;
import app.event.state.OnEditEventAlertClicked;
import app.event.state.OnEventTabChanged;
import app.event.state.OnPageChanged;
import app.event.state.PastEmptyEvent;
import app.event.state.PastEventClicked;
import app.event.state.UpcomingEventClicked;
import filters.FilterConstants;
import kotlin.collections.ArraysKt;
import model.EventModel;
import resources.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class MainPresenter {

  /**
   * Scroll offset taken from the first non-zero AfterTimeLineDrawn event or from setOffset; while
   * it is 0, scrollUp does nothing.
   */
  private float offset;
  /**
   * Set by selectFilter and cleared by reset; while true, onTabSelected skips selectFilter and
   * goes straight to onFilterSelected.
   */
  private boolean filterActive;
  /**
   * Index of the last selected tab; updateLabel reads it to pick the title and filter used in the
   * label.
   */
  private int previousTab;
  /**
   * Number of model items matching the current filter. A count of 0 makes filter selection clear
   * the filters and rebuild the label. A positive count lets onOffsetChanged reapply the scroll
   * offset and collapse or show the selection.
   */
  private int currentCount;
  private int scrollPosition;
  private int totalCount;
  private int badgeCount;
  /**
   * Text put before the tab title in the label when the selected tab's filter is month.
   */
  private final String prefix;
  private CompositeDisposable disposables;
  private MainView view;
  private ResourceManager resourceManager;
  /**
   * Starts true; selectFilter sets it true and reset sets it false. onOffsetChanged uses it to
   * choose between keeping the tabs enabled and collapsing the view.
   */
  private boolean animate;
  /**
   * Filter of the last selected tab, empty until an OnEventTabChanged arrives; refresh recounts
   * items against it.
   */
  private String currentFilter;
  private EventBus bus;
  private EventModel model;

  public MainPresenter(MainView view, EventModel model,
                       EventBus bus, ResourceManager resourceManager,
                       String lblTxtThisPrepend) {
    this.prefix = lblTxtThisPrepend;
    this.disposables = new CompositeDisposable();
    this.view = view;
    this.resourceManager = resourceManager;
    this.animate = true;
    this.currentFilter = "";
    this.bus = bus;
    this.model = model;
  }

  /**
   * Seeds the model from plain strings, each list only under its own condition: groups when the
   * model is not ready, menu entries when it has no pending work. Indices start at 1, so groups
   * [A, B] become GuestGroup(1, A, "") and GuestGroup(2, B, ""). Each menu string fills three of
   * the GuestMenu fields, with 0L in the fourth position.
   */
  private final void populateLists(List groups, List menu) {
    boolean hasGroups = this.model.isReady();
    int menuIndex = 0;
    if (!hasGroups) {
      List toGroups = new ArrayList<>();
      Iterator iterator = groups.iterator();
      int groupIndex = 0;

      while (iterator.hasNext()) {
        groupIndex++;
        String it = (String) iterator.next();
        toGroups.add(new GuestGroup(groupIndex, it, ""));
      }

      this.model.updateTasks(toGroups);
    }

    if (!this.model.hasPendingWork()) {
      List toGuestMenu = new ArrayList<>();
      Iterator iterator = menu.iterator();

      while (iterator.hasNext()) {
        menuIndex++;
        String it = (String) iterator.next();
        toGuestMenu.add(new GuestMenu(menuIndex, it, it, 0L, it));
      }

      this.model.updateTodos(toGuestMenu);
    }

  }

  /**
   * Marks filtering as active. When the filter is one of FilterConstants' filters, it shows the
   * selected state, enables the tabs, sets animate and hands on to onFilterSelected. A filter that
   * is neither in FilterConstants nor Family, Colleagues or Friends changes nothing besides
   * filterActive.
   */
  private final void selectFilter(String filter, int count) {
    this.filterActive = true;
    FilterConstants filters = FilterConstants.INSTANCE;
    if (ArraysKt.contains(filters.getFilters(), filter)
            || Objects.equals(filter, "Family")
            || Objects.equals(filter, "Colleagues")
            || Objects.equals(filter, "Friends")) {
      if (ArraysKt.contains(filters.getFilters(), filter)) {
        this.view.showSelected();
        this.view.setTabsEnabled(true);
        this.animate = true;
        this.onFilterSelected(filter, count);
      } else if (filter != null) {
        switch (filter.hashCode()) {
          case -1782210391:
            if (filter.equals("favourite")) {
              this.view.setHeaderText(this.resourceManager.getFavouriteTitle());
            }
            break;
          case -1402931637:
            if (filter.equals("completed")) {
              this.view.setHeaderText(String.valueOf(this.resourceManager.getCompletedTitle()));
            }
            break;
          case 3433490:
            if (filter.equals("past")) {
              this.view.setHeaderText(this.resourceManager.getPastTitle());
            }
        }
      }

      if (ArraysKt.contains(filters.getFilters(), filter) && count == 0) {
        this.view.clearFilters();
        this.updateLabel(filter);
      }
    }

  }

  /**
   * Scrolls to the top if an offset is known. When no item matches, it also clears the filters and
   * rebuilds the label for the filter.
   */
  private final void onFilterSelected(String filter, int count) {
    this.scrollUp();
    if (count == 0) {
      this.view.clearFilters();
      this.updateLabel(filter);
    }
  }

  /**
   * The old index is saved before previousTab is overwritten. The new index must be in previousTab
   * before the filter steps run, because updateLabel reads it; the old index picks the view call
   * in the switch below and is passed to notifyTabChanged.
   */
  private final void onTabSelected(int index, String filter) {
    int old = this.previousTab;
    this.previousTab = index;
    this.currentFilter = filter;
    EventModel model = this.model;
    FilterConstants filters = FilterConstants.INSTANCE;
    // Counts items for the filter at the tab index, not for the filter string carried by the
    // event; an index outside the filter array throws ArrayIndexOutOfBoundsException.
    this.currentCount = model.countItemsMatching(null, filters.getFilters()[index]);
    this.view.resetView();
    if (this.filterActive) {
      this.onFilterSelected(filters.getFilters()[index], this.currentCount);
    } else {
      this.selectFilter(filters.getFilters()[index], this.currentCount);
    }

    this.view.hideProgressBar();
    // Each of the old tab indices 0 to 4 triggers its own view call for the tab being left; any
    // other old index triggers none.
    switch (old) {
      case 0:
        this.view.resetTabs();
        break;
      case 1:
        this.view.showFiltered();
        break;
      case 2:
        this.view.showMonthView();
        break;
      case 3:
        this.view.showEmpty();
        break;
      case 4:
        this.view.selectFourthTab();
    }

    this.view.notifyTabChanged(index, old);
  }

  /**
   * Scrolls to the top with a duration of 300, but only once an offset is known; before the first
   * AfterTimeLineDrawn it does nothing.
   */
  private final void scrollUp() {
    if (this.offset != 0.0F) {
      this.view.scrollToTop(300);
    }
  }

  /**
   * reset runs first so that filterActive is false, which lets selectFilter reapply the current
   * filter with a fresh count.
   */
  private final void refresh() {
    this.reset();
    EventModel model = this.model;
    String currentFilter = this.currentFilter;
    this.currentCount = model.countItemsMatching(null, currentFilter);
    this.selectFilter(currentFilter, this.currentCount);
  }

  /**
   * Builds and shows the header label for a FilterConstants filter, or shows the favourites or
   * past-events view for those two names; any other filter changes nothing.
   */
  private final void updateLabel(String filter) {
    FilterConstants filters = FilterConstants.INSTANCE;
    if (ArraysKt.contains(filters.getFilters(), filter)
            || Objects.equals(filter, "favourite")
            || Objects.equals(filter, "past")) {
      SpannableString label = new SpannableString("");
      String title = this.resourceManager.getFilterLabelFormat();
      if (ArraysKt.contains(filters.getFilters(), filter)) {
        // Default text is the label format filled with the selected tab's title and an empty
        // second value; it is used as is when the tab's filter is all.
        String formattedFirst = String.format(title, Arrays.copyOf(new Object[] {filters.getTitles()[this.previousTab], ""}, 2));
        String tabFilter = filters.getFilters()[this.previousTab];
        String lowerCase = tabFilter.toLowerCase(Locale.getDefault());
        String formattedSecond;
        // For tabs other than all, the filter name fills the second slot and two spaces are
        // appended. A month tab then replaces this text with the prefix and the title joined by a
        // space.
        if (!Objects.equals(lowerCase, "all")) {
          formattedSecond = String.format(this.resourceManager.getFilterLabelFormat(), Arrays.copyOf(new Object[] {filters.getTitles()[this.previousTab], filter}, 2));
          formattedFirst = formattedSecond + "  ";
        }

        String monthFilter = filters.getFilters()[this.previousTab];
        String lowercase = monthFilter.toLowerCase(Locale.getDefault());
        if (Objects.equals(lowercase, "month")) {
          String format = this.resourceManager.getFilterLabelFormat();
          String monthTitle = this.prefix + " " + filters.getTitles()[this.previousTab];
          formattedSecond = String.format(format, Arrays.copyOf(new Object[] {monthTitle, filter}, 2));
          formattedFirst = formattedSecond + "  ";
        }

        label = new SpannableString(formattedFirst);
        label.setSpan(new RelativeSizeSpan(1.4F), 0, 18, 0);
        label.setSpan(new StyleSpan(1), 0, 18, 33);
      }

      // favourite and past open their own views instead of the styled label built above.
      if (Objects.equals(filter, "favourite")) {
        this.view.showFavourites();
      } else if (Objects.equals(filter, "past")) {
        this.view.showPastEvents();
      } else {
        this.view.showStyledLabel(label);
      }
    }

  }

  /**
   * Dispatches every bus event on the main thread. It tests the event against each type in turn,
   * acts on the first one that matches and ignores types it doesn't list.
   */
  private static final void handleEvent(MainPresenter presenter, Object it) {
    if (it instanceof OnPageChanged) {
      OnPageChanged pageChanged = (OnPageChanged) it;
      presenter.selectFilter(pageChanged.getFilter(), pageChanged.getCount());
    } else if (it instanceof CountEvent) {
      presenter.badgeCount = ((CountEvent) it).getCount();
    } else if (it instanceof CompletedEvent) {
      CompletedEvent completed = (CompletedEvent) it;
      presenter.updateCount(completed.getCount());
    } else if (it instanceof OnEventTabChanged) {
      OnEventTabChanged tabChanged = (OnEventTabChanged) it;
      presenter.onTabSelected(tabChanged.getIndex(), tabChanged.getFilter());
    } else if (it instanceof NoSearchResult) {
      NoSearchResult noResult = (NoSearchResult) it;
      // The label is rebuilt for the filter first; the page scrolls up only when the query is null
      // or blank.
      presenter.updateLabel(noResult.getFilter());
      if (noResult.getQuery() != null) {
        CharSequence query = noResult.getQuery();
        // Trim whitespace from both ends of the query
        int endIndex = query.length() - 1;
        int startIndex = 0;
        boolean startFound = false;

        // Characters up to and including space count as blank. For " ab ", the start moves from 0
        // to 1 and the end from 3 to 2, leaving "ab". For "  ", the start passes the end and the
        // result is empty, so scrollUp runs.
        while (startIndex <= endIndex) {
          // Until a non-blank start is found, the loop tests characters from the left; after that
          // it tests from the right.
          boolean isBlank = query.charAt(!startFound ? startIndex : endIndex) <= ' ';
          if (!startFound) {
            if (!isBlank) {
              startFound = true;
            } else {
              startIndex++;
            }
          } else {
            if (!isBlank) {
              break;
            }
            endIndex--;
          }
        }

        String trimmed = query.subSequence(startIndex, endIndex + 1).toString();
        if (trimmed.length() == 0) {
          presenter.scrollUp();
        }
      } else {
        presenter.scrollUp();
      }
    } else if (it instanceof HasSearchResult) {
      presenter.scrollUp();
    } else if (it instanceof EventLogEvent) {
      EventLogEvent logEvent = (EventLogEvent) it;
      Log.d("xx_track_flow", "==event= " + logEvent.getCount());
      presenter.view.setCount(logEvent.getCount());
    } else if (it instanceof EventTabNotification) {
      presenter.view.showProgress();
      EventTabNotification notification = (EventTabNotification) it;
      // Tab indices 0 to 4 each put the same bullet on their own view slot; any other index only
      // shows progress.
      switch (notification.getTab()) {
        case 0:
          presenter.view.setTabBullet(" \u25cf");
          break;
        case 1:
          presenter.view.setBullet(" \u25cf");
          break;
        case 2:
          presenter.view.setBadgeSuffix(" \u25cf");
          break;
        case 3:
          presenter.view.appendSuffix(" \u25cf");
          break;
        case 4:
          presenter.view.setSuffix(" \u25cf");
      }

      // Progress stays visible until a notification marked complete arrives.
      if (notification.isComplete()) {
        presenter.view.hideProgressBar();
      }
    } else if (it instanceof UpcomingEventClicked) {
      MainView view = presenter.view;
      // getEventId returns a Long and openEvent takes a long, so a null id throws
      // NullPointerException on unboxing.
      Long eventId = ((UpcomingEventClicked) it).getEventId();
      view.openEvent(eventId);
    } else if (it instanceof PastEventClicked) {
      PastEventClicked pastClicked = (PastEventClicked) it;
      Boolean editable = pastClicked.getEditable();
      // A null editable flag counts as false, so the event goes to openEvent rather than
      // openEditEvent.
      if (editable != null && editable) {
        MainView view = presenter.view;
        Long eventId = pastClicked.getEventId();
        view.openEditEvent(eventId, "past_event_list", true);
      } else {
        MainView view = presenter.view;
        Long eventId = pastClicked.getEventId();
        view.openEvent(eventId);
      }
    } else if (it instanceof CompletedEventClicked) {
      MainView view = presenter.view;
      Long eventId = ((CompletedEventClicked) it).getEventId();
      view.openEditEvent(eventId, "completed_event_list", true);
    } else if (it instanceof HideHistoryFromSnackBar) {
      presenter.view.showSummary();
    } else if (it instanceof OnEditEventAlertClicked) {
      MainView view = presenter.view;
      Long eventId = ((OnEditEventAlertClicked) it).getEventId();
      view.openEditEvent(eventId, "alert_event", true);
    } else if (it instanceof EventCreated || it instanceof EventEdited) {
      // Creation, edits and deletion all run refresh, which resets the view and recounts items for
      // currentFilter.
      presenter.refresh();
    } else if (it instanceof EventDeleted) {
      presenter.refresh();
    } else if (it instanceof AfterTimeLineDrawn) {
      // Only the first non-zero offset is kept, and later events are ignored once it is set. An
      // event carrying 0 leaves offset at 0, so the next event is handled again.
      if (presenter.offset == 0.0F) {
        AfterTimeLineDrawn timeLineDrawn = (AfterTimeLineDrawn) it;
        presenter.offset = timeLineDrawn.getOffset();
        presenter.view.setScrollOffset(timeLineDrawn.getOffset());
        presenter.scrollUp();
      }
    } else if (it instanceof FavouriteEmptyEvent) {
      presenter.view.showFavourites();
    } else if (it instanceof PastEmptyEvent) {
      presenter.view.showPastEvents();
    }

  }

  /**
   * The header shows the completed title followed by the count in brackets; a size of 4 appends "
   * (4)".
   */
  private final void updateCount(int size) {
    this.view.setHeaderText(this.resourceManager.getCompletedTitle() + " (" + size + ")");
  }

  /**
   * Ends the bus subscription. A disposed CompositeDisposable disposes anything added later, so a
   * start after this receives no events.
   */
  public final void dispose() {
    this.disposables.dispose();
  }

  public final int getScrollPosition() {
    return this.scrollPosition;
  }

  public final int getCurrentCount() {
    return this.currentCount;
  }

  public final int getTotalCount() {
    return this.totalCount;
  }

  public final float getOffset() {
    return this.offset;
  }

  public final void hideProgress() {
    this.view.hideLoading();
  }

  public final void checkUrl(String url) {
    Patterns.WEB_URL.matcher(url).matches();
  }

  /**
   * Counts items for the last filter in FilterConstants. The count text is always set, and the
   * badge is shown only when the count is above zero: a count of 3 shows badge "3", while 0 hides
   * it.
   */
  public final void updateBadge() {
    FilterConstants filters = FilterConstants.INSTANCE;
    int count = this.model.countItemsMatching(null, filters.getFilters()[filters.getFilters().length - 1]);
    this.view.setCountText(String.valueOf(count));
    if (count > 0) {
      this.view.showBadge(String.valueOf(count));
    } else {
      this.view.hideBadge(String.valueOf(count));
    }

  }

  /**
   * Clears filterActive and animate so that the next selectFilter runs in full. It expands and
   * then collapses the view, disables the tabs and resets the view.
   */
  public final void reset() {
    this.filterActive = false;
    this.view.expand();
    this.view.collapse();
    this.view.setTabsEnabled(false);
    this.animate = false;
    this.view.resetView();
  }

  /**
   * Turns a scroll offset into an alpha of 1 minus |offset / scroll range|. With a range of 300,
   * an offset of -150 gives 0.5 and shows the search icon, and -300 gives 0 and shows the menu
   * icon. A repeated offset equal to scrollPosition skips every update.
   */
  public final void onOffsetChanged(int offset) {
    if (offset != this.scrollPosition) {
      this.scrollPosition = offset;
      float alpha = 1.0F - Math.abs((float) offset / this.view.getScrollRange());
      this.view.setAlpha(alpha);
      if (this.animate) {
        if (alpha == 0.0F) {
          this.view.setTabsEnabled(false);
        } else if (alpha > 0.0F) {
          this.view.setTabsEnabled(true);
        }
      }

      if ((double) alpha < 0.5D) {
        this.view.showMenuIcon();
      } else {
        this.view.showSearchIcon();
      }

      // When items are present, the stored timeline offset is reapplied on each scroll change.
      if (this.currentCount > 0) {
        this.view.setScrollOffset(this.offset);
      }

      // With animate set, the tabs end up enabled and the selection is shown when there are items.
      // Otherwise a visible header disables the tabs, and in both remaining cases a non-empty list
      // collapses the view.
      if (this.animate) {
        this.view.setTabsEnabled(true);
        if (this.currentCount > 0) {
          this.view.showSelected();
        }
      } else if (alpha > 0.0F) {
        this.view.setTabsEnabled(false);
        if (this.currentCount > 0) {
          this.view.collapse();
        }
      } else if (this.currentCount > 0) {
        this.view.collapse();
      }

    }
  }

  public final void setScrollPosition(int scrollPosition) {
    this.scrollPosition = scrollPosition;
  }

  public final void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public final void setOffset(float offset) {
    this.offset = offset;
  }

  /**
   * Order: attach the view, subscribe handleEvent (subscribed on io, observed on the main thread),
   * and only then seed the model with groups and menu entries.
   */
  public final void start(List listGroups, List listMenu) {
    this.view.attachPresenter(this);
    this.disposables.add(this.bus.events()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> handleEvent(this, event)));
    this.populateLists(listGroups, listMenu);
  }
}
