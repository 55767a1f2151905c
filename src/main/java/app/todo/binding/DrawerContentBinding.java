/*
 * Binds a layout whose root is a DrawerLayout. Its one required child, under id content, is
 * wrapped in a FabBinding. inflate creates the layout and calls bind, and bind throws
 * NullPointerException that names the id when the child is absent.
 */
package app.todo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBindings;

public final class DrawerContentBinding {
  private final DrawerLayout rootView;

  /**
   * This nested binding is built from the view under id content. Its own children are resolved by
   * FabBinding.bind.
   */
  public final FabBinding contentView;

  public final DrawerLayout drawerLayout;

  private DrawerContentBinding(DrawerLayout rootView, FabBinding fab,
      DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentView = fab;
    this.drawerLayout = drawerLayout;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  public static DrawerContentBinding bind(View rootView) {
    // The included content view is required; a missing one aborts with its id.
    int id;
    missingId: {
      id = IdIds.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null.
      FabBinding fab = FabBinding.bind(content);

      // drawerLayout and rootView refer to the same object. A root that is not a DrawerLayout
      // throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new DrawerContentBinding((DrawerLayout) rootView, fab, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DrawerContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the DrawerLayout itself, as bind
    // requires.
    View root = inflater.inflate(MenuIds.drawerContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
