/*
 * Screen contract that EventPresenter drives: it takes label, title, badge, list and header
 * updates and navigation requests, and it supplies the header height used to fade the header while
 * scrolling.
 */
package app.tracker;

import android.text.SpannableString;

public interface EventView {
   void showFilterLabel(SpannableString label);

   void onStateReset();

   void setTotalCount(String count);

   void hideTodayList();

   void onEventLogged(int eventCode);

   void clearTabBadges();

   void setFourthTabBadge(String badge);

   void setTitle(String title);

   void showPastEmpty();

   void onFirstTabLeft();

   void refreshTabs();

   void hideCountBadge(String count);

   void onUnreadCountShown();

   void expandHeader();

   void collapseHeader();

   void animateTransition(int durationMs);

   /**
    * Divisor in onPageScrolled: the larger the height, the further the list must scroll before the
    * header alpha reaches zero.
    */
   float getHeaderHeight();

   void setHeaderVisible(boolean visible);

   void setFirstTabBadge(String badge);

   /**
    * Receives the new tab index first, then the index of the tab that was left.
    */
   void onTabChanged(int newTab, int previousTab);

   void clearFilterView();

   void onSecondTabLeft();

   void clearSearchQuery();

   /**
    * Called by registerBus before the bus subscription starts.
    */
   void setPresenter(EventPresenter presenter);

   /**
    * The presenter passes "past_event_list", "completed_event_list" or "alert_event" as source,
    * and always passes true for fromList.
    */
   void openEventDetail(long eventId, String source, boolean fromList);

   void onFourthTabLeft();

   void hideHistory();

   void setThirdTabBadge(String badge);

   void setHeaderAlpha(float alpha);

   void onFilterShown();

   void onLabelUpdated();

   void clearEventList();

   void openEvent(long eventId);

   void showTodayList();

   void onThirdTabLeft();

   void showFavouriteEmpty();

   void showCountBadge(String count);

   void setSecondTabBadge(String badge);

   void showUnreadCount(long count);

   void setOffset(float offset);

   void setTimelineX(float x);

   void hideFilterLabel();
}
