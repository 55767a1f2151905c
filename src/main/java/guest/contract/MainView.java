/*
 * Screen operations that MainPresenter calls on the main thread to update tabs, labels, badge,
 * progress and scrolling.
 */
package guest.contract;

import android.text.SpannableString;

public interface MainView {

  void showStyledLabel(SpannableString label);

  void setCountText(String count);

  void collapse();

  void setCount(int count);

  void selectFourthTab();

  void showProgress();

  void appendSuffix(String suffix);

  void setHeaderText(String label);

  void showPastEvents();

  void resetTabs();

  void hideProgressBar();

  void hideBadge(String message);

  void hideLoading();

  void showSearchIcon();

  void showMenuIcon();

  void scrollToTop(int duration);

  /**
   * Divisor in MainPresenter.onOffsetChanged, where alpha is 1 minus the absolute offset over this
   * range.
   */
  float getScrollRange();

  void setTabsEnabled(boolean enabled);

  void setTabBullet(String bullet);

  /**
   * MainPresenter passes the newly selected tab index first and the tab being left second.
   */
  void notifyTabChanged(int previousTab, int count);

  void clearFilters();

  void showFiltered();

  void openEditEvent(long guestId, String eventName, boolean isDeleted);

  void showEmpty();

  void showSummary();

  void setBadgeSuffix(String suffix);

  void setAlpha(float alpha);

  /**
   * Called first in MainPresenter.start, before the bus subscription begins.
   */
  void attachPresenter(MainPresenter presenter);

  void resetView();

  void openEvent(long id);

  void showSelected();

  void showMonthView();

  void showFavourites();

  void setSuffix(String suffix);

  void showBadge(String label);

  void setBullet(String bullet);

  void setOffset(float offset);

  void setScrollOffset(float offset);

  void expand();
}
