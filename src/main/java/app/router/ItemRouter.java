/*
 * Router over a list of RouteItems in which the first item decides which kind of route is built
 * and whether the list counts as a single active item.
 */
package app.router;

import java.util.List;

import C1.RouteItem;
import s1.DynamicRoute;
import s1.Route;
import s1.StaticRoute;

public class ItemRouter implements Router {

  private final List<RouteItem> items;

  public ItemRouter(List<RouteItem> items) {
    this.items = items;
  }

  /** An active first item gets a static route, any other a dynamic one. */
  @Override
  public Route resolve() {
    boolean isSelected = items.get(0).isActive();
    return isSelected ? new StaticRoute(items) : new DynamicRoute(items);
  }

  @Override
  public List<RouteItem> getItems() {
    return items;
  }

  @Override
  public boolean hasSingleActiveItem() {
    // The size check runs first, so an empty list returns false without reaching get(0).
    return items.size() == 1 && items.get(0).isActive();
  }
}
