/*
 * Drives an event-list screen from bus messages and scroll input. registerBus subscribes to the
 * EventBus, and onBusEvent dispatches each message by type to tab selection, filter display, label
 * building, count refresh or navigation calls on the EventView. Shared fields hold the selected
 * tab index, the current filter key, the item count for that filter, the timeline x position (zero
 * until the timeline is drawn) and whether a filter is showing. selectTab picks reloadFilter or
 * showFilter by filterActive, and resetState clears that flag so the next refresh goes through
 * showFilter. Call registerBus before expecting updates and clearDisposables when the screen goes
 * away.
 */
package app.tracker;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.event.state.OnEditEventAlertClicked;
import app.event.state.OnEventTabChanged;
import app.event.state.OnPageChanged;
import app.event.state.PastEventClicked;
import app.event.state.UpcomingEventClicked;
import app.event.state.CompletedEventClicked;
import app.event.state.EventCreated;
import app.event.state.EventDeleted;
import app.event.state.EventEdited;
import app.event.state.EventTabNotification;
import app.event.state.HasSearchResult;
import app.event.state.HideHistoryFromSnackBar;
import app.event.state.PastEmptyEvent;
import app.event.state.FavouriteEmptyEvent;
import app.event.state.NoSearchResult;
import app.event.state.CountEvent;
import app.event.state.AfterTimeLineDrawn;
import app.event.state.EventLogEvent;
import app.event.state.CompletedEvent;

import resources.ResourceManager;

import filters.FilterConstants;

import model.EventModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import app.util2.EventRepository;

import events.EventBus;

public final class EventPresenter {
   /**
    * Text put before the selected filter label when that filter's key is "month"; it comes from
    * the constructor's last argument.
    */
   private final String tag;
   private EventView view;
   private EventModel model;
   private ResourceManager resources;
   /**
    * Holds the bus subscription made in registerBus so clearDisposables can end it.
    */
   private CompositeDisposable cache;
   /**
    * Filter key used by refreshCount; it is empty until selectTab stores the view mode passed to
    * it.
    */
   private String currentFilter;
   private EventBus bus;
   private int position;
   private int scrollY;
   /**
    * Timeline x position. Zero means the timeline is not drawn yet, which makes pauseTransition
    * return early and lets AfterTimeLineDrawn store a value.
    */
   private float progress;
   private int selectedIndex;
   /**
    * Item count for the current filter; onPageScrolled checks it before touching the today list or
    * the timeline.
    */
   private int count;
   /**
    * When true, scrolling keeps the header visible and shows the today list. showFilter sets it
    * for filter keys and resetState clears it.
    */
   private boolean autoAdvance;
   /**
    * Decides whether selectTab calls reloadFilter or showFilter.
    */
   private boolean filterActive;
   /**
    * Last count carried by a CountEvent.
    */
   private int badgeCount;

   /**
    * Every argument must be non-null, or the Kotlin checks throw before any field is set.
    * autoAdvance starts true and the current filter starts empty.
    */
   public EventPresenter(
      EventView view,
      EventModel model,
      EventBus bus,
      ResourceManager resourceManager,
      String lblTxtThisPrepend
   ) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(bus, "bus");
      Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
      Intrinsics.checkNotNullParameter(lblTxtThisPrepend, "lblTxtThisPrepend");
      this.tag = lblTxtThisPrepend;
      this.cache = new CompositeDisposable();
      this.view = view;
      this.model = model;
      this.resources = resourceManager;
      this.autoAdvance = true;
      this.currentFilter = "";
      this.bus = bus;
   }

   /**
    * Sets filterActive first, then acts only for a filter key or for "favourite", "past" or
    * "completed"; any other value, null included, changes only the flag. A filter key shows the
    * today list and header and reloads the filter. The three named lists only set the screen
    * title. For a filter key with zero events, the view is cleared and the label is rebuilt.
    */
   private final void showFilter(String sortBy, int eventCount) {
      this.filterActive = true;
      if (ArraysKt.contains(FilterConstants.instance.getFilterKeys(), sortBy)
         || Intrinsics.areEqual(sortBy, "favourite")
         || Intrinsics.areEqual(sortBy, "past")
         || Intrinsics.areEqual(sortBy, "completed")) {
         if (ArraysKt.contains(FilterConstants.instance.getFilterKeys(), sortBy)) {
            this.view.showTodayList();
            this.view.setHeaderVisible(true);
            this.autoAdvance = true;
            this.reloadFilter(sortBy, eventCount);
         } else if (sortBy != null) {
            // Each case rechecks the string with equals, so another string that shares a hash code
            // falls through with no effect.
            switch (sortBy.hashCode()) {
               case -1782210391:
                  if (sortBy.equals("favourite")) {
                     this.view.setTitle(this.resources.getFavouriteTitle());
                  }
                  break;
               case -1402931637:
                  if (sortBy.equals("completed")) {
                     this.view.setTitle(String.valueOf(this.resources.getCompletedTitle()));
                  }
                  break;
               case 3433490:
                  if (sortBy.equals("past")) {
                     this.view.setTitle(this.resources.getPastTitle());
                  }
            }
         }

         if (ArraysKt.contains(FilterConstants.instance.getFilterKeys(), sortBy) && eventCount == 0) {
            this.view.clearFilterView();
            this.updateLabel(sortBy);
         }

         this.view.onFilterShown();
      }
   }

   /**
    * Plays the transition if the timeline has been drawn. When the filter has no events, it clears
    * the view and shows the empty-state label.
    */
   private final void reloadFilter(String sortBy, int eventCount) {
      this.pauseTransition();
      if (eventCount == 0) {
         this.view.clearFilterView();
         this.updateLabel(sortBy);
      }
   }

   /**
    * pageNumber must be a valid index into the filter keys, or the array lookup throws. The count
    * for the new key is read before the list is cleared. Leave callbacks fire for the previous
    * index only when it was 0 to 3.
    */
   private final void selectTab(int pageNumber, String viewMode) {
      // Kept so the view can be told which tab was left after selectedIndex moves.
      int prevItem = this.selectedIndex;
      this.selectedIndex = pageNumber;
      this.currentFilter = viewMode;
      this.count = this.model.countItems(null, FilterConstants.instance.getFilterKeys()[pageNumber]);
      this.view.clearEventList();
      if (this.filterActive) {
         this.reloadFilter(FilterConstants.instance.getFilterKeys()[pageNumber], this.count);
      } else {
         this.showFilter(FilterConstants.instance.getFilterKeys()[pageNumber], this.count);
      }

      this.view.refreshTabs();
      switch (prevItem) {
         case 0:
            this.view.onFirstTabLeft();
            break;
         case 1:
            this.view.onSecondTabLeft();
            break;
         case 2:
            this.view.onThirdTabLeft();
            break;
         case 3:
            this.view.onFourthTabLeft();
      }

      this.view.onTabChanged(pageNumber, prevItem);
   }

   private final void pauseTransition() {
      // Nothing to animate until the timeline has been drawn
      if (this.progress == 0.0F) {
         return;
      }

      // The view's parameter takes this as a duration in milliseconds.
      this.view.animateTransition(300);
   }

   /**
    * Runs after an event is created, edited or deleted. resetState clears filterActive first, so
    * showFilter, not reloadFilter, handles the new count for currentFilter.
    */
   private final void refreshCount() {
      this.resetState();
      this.count = this.model.countItems(null, this.currentFilter);
      this.showFilter(this.currentFilter, this.count);
   }

   /**
    * Does nothing for "completed" or unknown keys. Favourite and past show their empty views. A
    * filter key shows a label built from the label at selectedIndex, so selectedIndex must be a
    * valid filter position.
    */
   private final void updateLabel(String sortBy) {
      if (ArraysKt.contains(FilterConstants.instance.getFilterKeys(), sortBy) || Intrinsics.areEqual(sortBy, "favourite") || Intrinsics.areEqual(sortBy, "past")) {
         SpannableString label = new SpannableString("");
         String labelTemplate = this.resources.getFilterLabelFormat();
         if (ArraysKt.contains(FilterConstants.instance.getFilterKeys(), sortBy)) {
            // The default text formats the selected label with an empty second argument. Keys
            // other than "all" replace it with sortBy as the second argument plus two trailing
            // spaces. "month" replaces it again, with the tag put before the label.
            String text = String.format(labelTemplate, Arrays.copyOf(new Object[]{FilterConstants.instance.getFilterLabels()[this.selectedIndex], ""}, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(...)");
            String filterKey = FilterConstants.instance.getFilterKeys()[this.selectedIndex];
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            filterKey = filterKey.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(filterKey, "toLowerCase(...)");
            if (!Intrinsics.areEqual(filterKey, "all")) {
               String formatted = String.format(this.resources.getFilterLabelFormat(), Arrays.copyOf(new Object[]{FilterConstants.instance.getFilterLabels()[this.selectedIndex], sortBy}, 2));
               Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
               text = formatted + "  ";
            }

            String monthKey = FilterConstants.instance.getFilterKeys()[this.selectedIndex];
            Locale monthLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(monthLocale, "getDefault(...)");
            monthKey = monthKey.toLowerCase(monthLocale);
            Intrinsics.checkNotNullExpressionValue(monthKey, "toLowerCase(...)");
            if (Intrinsics.areEqual(monthKey, "month")) {
               String str = String.format(this.resources.getFilterLabelFormat(), Arrays.copyOf(new Object[]{this.tag + " " + FilterConstants.instance.getFilterLabels()[this.selectedIndex], sortBy}, 2));
               Intrinsics.checkNotNullExpressionValue(str, "format(...)");
               text = str + "  ";
            }

            // Enlarge and bold the leading part of the label
            label = new SpannableString(text);
            // The spans cover characters 0 to 18, so the formatted text must hold at least 18
            // characters or setSpan throws.
            label.setSpan(new RelativeSizeSpan(1.4F), 0, 18, 0);
            label.setSpan(new StyleSpan(1), 0, 18, 33);
         }

         if (Intrinsics.areEqual(sortBy, "favourite")) {
            this.view.showFavouriteEmpty();
         } else if (Intrinsics.areEqual(sortBy, "past")) {
            this.view.showPastEmpty();
         } else {
            this.view.showFilterLabel(label);
         }

         this.view.onLabelUpdated();
      }
   }

   /**
    * Runs for every bus message and dispatches on the message's runtime type; types not listed are
    * ignored. EventCreated, EventEdited and EventDeleted all lead to refreshCount.
    */
   private static final void onBusEvent(EventPresenter presenter, Object event) {
      Intrinsics.checkNotNullParameter(presenter, "this$0");
      if (event instanceof OnPageChanged) {
         OnPageChanged pageChanged = (OnPageChanged)event;
         presenter.showFilter(pageChanged.getSortBy(), pageChanged.getEventCount());
      } else if (event instanceof CountEvent) {
         presenter.badgeCount = ((CountEvent)event).getCount();
      } else {
         if (event instanceof CompletedEvent) {
            presenter.showCountLabel(((CompletedEvent)event).getCount());
         } else if (event instanceof OnEventTabChanged) {
            presenter.selectTab(((OnEventTabChanged)event).getPageNumber(), ((OnEventTabChanged)event).getViewMode());
         } else if (event instanceof NoSearchResult) {
            NoSearchResult noResult = (NoSearchResult)event;
            presenter.updateLabel(noResult.getSortBy());
            // A null word, or one that is blank after trimming, pauses the transition; a word with
            // visible characters leaves it alone.
            if (noResult.getWord() != null) {
               CharSequence word = noResult.getWord();
               Intrinsics.checkNotNull(word);
               // Trim characters up to ' ' from both ends to see whether the word is blank
               int endIndex = word.length() - 1;
               int startIndex = 0;
               boolean startFound = false;

               // Example: for "  " (length 2), startIndex moves past both spaces to 2 and the loop
               // stops with endIndex 1. subSequence(2, 2) is then empty, so the word counts as
               // blank.
               while (startIndex <= endIndex) {
                  boolean isWhitespace;
                  if (Intrinsics.compare(word.charAt(!startFound ? startIndex : endIndex), 32) <= 0) {
                     isWhitespace = true;
                  } else {
                     isWhitespace = false;
                  }

                  if (!startFound) {
                     if (!isWhitespace) {
                        startFound = true;
                     } else {
                        startIndex++;
                     }
                  } else {
                     if (!isWhitespace) {
                        break;
                     }

                     endIndex--;
                  }
               }

               if (word.subSequence(startIndex, endIndex + 1).toString().length() == 0) {
                  presenter.pauseTransition();
               }
            } else {
               presenter.pauseTransition();
            }
         } else if (event instanceof HasSearchResult) {
            presenter.pauseTransition();
         } else if (event instanceof EventLogEvent) {
            EventLogEvent logEvent = (EventLogEvent)event;
            Log.d("xx_track_flow", "==event= " + logEvent.getEventCode());
            presenter.view.onEventLogged(logEvent.getEventCode());
         } else if (event instanceof EventTabNotification) {
            // All badges are cleared first so only the notified tab carries the dot. An index
            // outside 0 to 3 leaves every badge cleared.
            presenter.view.clearTabBadges();
            EventTabNotification notification = (EventTabNotification)event;
            switch (notification.getTabIndex()) {
               case 0:
                  presenter.view.setFirstTabBadge(" ●");
                  break;
               case 1:
                  presenter.view.setSecondTabBadge(" ●");
                  break;
               case 2:
                  presenter.view.setThirdTabBadge(" ●");
                  break;
               case 3:
                  presenter.view.setFourthTabBadge(" ●");
                  break;
            }

            if (notification.isRefreshNeeded()) {
               presenter.view.refreshTabs();
            }
         } else if (event instanceof UpcomingEventClicked) {
            EventView eventView = presenter.view;
            Long eventId = ((UpcomingEventClicked)event).getEventId();
            // The event id must be present; a null id throws here, and the same holds in the
            // branches below.
            Intrinsics.checkNotNull(eventId);
            eventView.openEvent(eventId);
         } else if (event instanceof PastEventClicked) {
            // Only an explicit true read flag opens the detail screen; false or null opens the
            // plain event view.
            if (Intrinsics.areEqual(((PastEventClicked)event).getRead(), true)) {
               EventView eventView = presenter.view;
               Long eventId = ((PastEventClicked)event).getEventId();
               Intrinsics.checkNotNull(eventId);
               eventView.openEventDetail(eventId, "past_event_list", true);
            } else {
               EventView eventView = presenter.view;
               Long eventId = ((PastEventClicked)event).getEventId();
               Intrinsics.checkNotNull(eventId);
               eventView.openEvent(eventId);
            }
         } else if (event instanceof CompletedEventClicked) {
            EventView eventView = presenter.view;
            Long eventId = ((CompletedEventClicked)event).getEventId();
            Intrinsics.checkNotNull(eventId);
            eventView.openEventDetail(eventId, "completed_event_list", true);
         } else if (event instanceof HideHistoryFromSnackBar) {
            presenter.view.hideHistory();
         } else if (event instanceof OnEditEventAlertClicked) {
            EventView eventView = presenter.view;
            Long eventId = ((OnEditEventAlertClicked)event).getEventId();
            Intrinsics.checkNotNull(eventId);
            eventView.openEventDetail(eventId, "alert_event", true);
         } else if (!(event instanceof EventCreated) && !(event instanceof EventEdited)) {
            if (event instanceof EventDeleted) {
               presenter.refreshCount();
            } else if (event instanceof AfterTimeLineDrawn) {
               // Taken only while progress is still zero, so once a non-zero x is stored, later
               // draws are ignored. pauseTransition runs after the assignment so the transition
               // can play.
               if (presenter.progress == 0.0F) {
                  presenter.progress = ((AfterTimeLineDrawn)event).getTimeLineX();
                  presenter.view.setTimelineX(((AfterTimeLineDrawn)event).getTimeLineX());
                  presenter.pauseTransition();
               }
            } else if (event instanceof FavouriteEmptyEvent) {
               presenter.view.showFavouriteEmpty();
            } else if (event instanceof PastEmptyEvent) {
               presenter.view.showPastEmpty();
            }
         } else {
            presenter.refreshCount();
         }
      }
   }

   /**
    * Puts the count in brackets after the completed title; for example, a count of 5 appends "
    * (5)".
    */
   private final void showCountLabel(int count) {
      this.view.setTitle(this.resources.getCompletedTitle() + " (" + count + ")");
   }

   /**
    * A disposed CompositeDisposable also disposes anything added to it later, so calling
    * registerBus after this receives no messages.
    */
   public final void clearDisposables() {
      this.cache.dispose();
   }

   public final int getScrollY() {
      return this.scrollY;
   }

   public final int getCount() {
      return this.count;
   }

   public final int getPosition() {
      return this.position;
   }

   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   public final float getProgress() {
      return this.progress;
   }

   /**
    * Reads the unread total from the shared repository and passes it to the view.
    */
   public final void showCurrentTime() {
      long count = EventRepository.instance.getUnreadEventCount();
      this.view.showUnreadCount(count);
      this.view.onUnreadCountShown();
   }

   public final void extractHostName(String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      if (Patterns.WEB_URL.matcher(url).matches()) {
         List list = StringsKt.split(StringsKt.trim((CharSequence) url), new String[]{"/"}, false, 0);
         StringsKt.trim((CharSequence) list.get(0)).toString();
      }
   }

   /**
    * Counts items under the last filter key. A positive total shows the badge and zero hides it;
    * both paths pass the total as text.
    */
   public final void showTotalCount() {
      int totalCount = this.model.countItems(null, FilterConstants.instance.getFilterKeys()[FilterConstants.instance.getFilterKeys().length - 1]);
      this.view.setTotalCount(String.valueOf(totalCount));
      if (totalCount > 0) {
         this.view.showCountBadge(String.valueOf(totalCount));
      } else {
         this.view.hideCountBadge(String.valueOf(totalCount));
      }
   }

   public final void setQuery(String query) {
      this.model.saveSearchQuery(query);
   }

   /**
    * Clears filterActive and autoAdvance and hides the filter UI, search query, header and list;
    * refreshCount relies on this before showing the filter again.
    */
   public final void resetState() {
      this.filterActive = false;
      this.view.hideFilterLabel();
      this.view.clearSearchQuery();
      this.view.hideTodayList();
      this.view.setHeaderVisible(false);
      this.autoAdvance = false;
      this.view.clearEventList();
      this.view.onStateReset();
   }

   /**
    * Ignored when scrollY is unchanged. Alpha is 1 minus |scrollY / header height|, with float
    * division. With scrollY 50 and height 200 the ratio is 0.25, so alpha is 0.75 and the header
    * expands. At scrollY 150 alpha is 0.25 and it collapses. Beyond one header height alpha turns
    * negative.
    */
   public final void onPageScrolled(int scrollY) {
      if (scrollY != this.scrollY) {
         this.scrollY = scrollY;
         float reverseScrollOffset = Math.abs(scrollY / this.view.getHeaderHeight());
         reverseScrollOffset = 1.0F - reverseScrollOffset;
         this.view.setHeaderAlpha(reverseScrollOffset);
         if (this.autoAdvance) {
            if (reverseScrollOffset == 0.0F) {
               this.view.setHeaderVisible(false);
            } else if (reverseScrollOffset > 0.0F) {
               this.view.setHeaderVisible(true);
            }
         }

         if (!(reverseScrollOffset < 0.5)) {
            this.view.expandHeader();
         } else {
            this.view.collapseHeader();
         }

         if (this.count > 0) {
            this.view.setTimelineX(this.progress);
         }

         // With autoAdvance, the header is forced visible whatever the alpha check above decided.
         // Otherwise it is hidden while alpha is above zero, and the today list is hidden whenever
         // there are items.
         if (this.autoAdvance) {
            this.view.setHeaderVisible(true);
            if (this.count > 0) {
               this.view.showTodayList();
            }
         } else if (reverseScrollOffset > 0.0F) {
            this.view.setHeaderVisible(false);
            if (this.count > 0) {
               this.view.hideTodayList();
            }
         } else if (this.count > 0) {
            this.view.hideTodayList();
         }
      }
   }

   public final void setScrollY(int scrollY) {
      this.scrollY = scrollY;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final void setProgress(float progress) {
      this.progress = progress;
   }

   public final void registerBus() {
      // The view receives this presenter before any bus message can arrive.
      this.view.setPresenter(this);
      // Subscription work runs on the io scheduler and handling on the main thread, so onBusEvent
      // can touch the view. The disposable is kept in cache for clearDisposables.
      this.cache.add(this.bus.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((event) -> onBusEvent(this, event)));
   }
}
