/*
 * Creates a ListRoute over the items list kept by BaseListRouter.
 */
package app.router;

import java.util.List;

import s1.ListRoute;
import s1.Route;

public class ListRouter extends BaseListRouter {

  public ListRouter(List items) {
    super(items);
  }

  @Override
  public Route create() {
    return new ListRoute(items);
  }
}
