/*
 * Binds a layout whose root is a DrawerLayout. Its one required child, under id content, is
 * wrapped in a GuestAddBinding. inflate creates the layout and delegates to bind, and bind throws
 * NullPointerException with the id's resource name when the child is absent.
 */
package app.todo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBindings;

public final class NavDrawerBinding {
  private final DrawerLayout rootView;

  /**
   * This nested binding wraps the view under id content. Its children are resolved by
   * GuestAddBinding.bind.
   */
  public final GuestAddBinding guestAdd;

  public final DrawerLayout drawerLayout;

  private NavDrawerBinding(DrawerLayout rootView, GuestAddBinding guestAdd,
      DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.guestAdd = guestAdd;
    this.drawerLayout = drawerLayout;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  public static NavDrawerBinding bind(View rootView) {
    // The included content view is required; a missing one aborts with its id.
    int id;
    missingId: {
      id = IdIds.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // This is reached only after the null check, so the nested bind is never passed null.
      GuestAddBinding guestAdd = GuestAddBinding.bind(content);

      // This is the same object as rootView. A root of any other type throws ClassCastException
      // here rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new NavDrawerBinding((DrawerLayout) rootView, guestAdd, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NavDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the DrawerLayout and not the parent. Attaching,
    // when requested, is done separately by addView.
    View root = inflater.inflate(MenuIds.navDrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
