/*
 * Contract that EventListPresenter drives: attachPresenter first, then showEvents and showGroups.
 */
package guest.contract;

import java.util.List;

public interface EventListView {

  void showGroups(List groups);

  void showEvents(List events);

  void attachPresenter(EventListPresenter presenter);
}
