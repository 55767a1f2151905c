/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout.
 * Callers either call inflate, which creates the layout and passes its root to bind, or pass an
 * existing root straight to bind. bind looks up each required child by id and casts it, and it
 * fails with the missing id's resource name if a child is absent. The finished object never
 * changes, and getRoot returns the root it was built from.
 */
package app.todo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBindings;

public final class BottomNavBinding {
  private final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigationView;

  public final ImageButton actionButton;

  public final View divider;

  public final ImageView imageView2;

  /**
   * This is the same object as rootView. bind casts the root a second time instead of looking it
   * up by id.
   */
  public final ConstraintLayout rootLayout;

  public final ViewStub stub;

  private BottomNavBinding(ConstraintLayout rootView,
      BottomNavigationView bottomNavigationView, ImageButton imageButton1, View view,
      ImageView imageView2, ConstraintLayout rootLayout, ViewStub viewStub) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    // Field names differ from resource ids: the view under id imageButton1 becomes actionButton,
    // and the one under id view becomes divider.
    this.actionButton = imageButton1;
    this.divider = view;
    this.imageView2 = imageView2;
    this.rootLayout = rootLayout;
    this.stub = viewStub;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomNavBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its id.
    int id;
    missingId: {
      id = IdIds.bottomNavigationView;
      BottomNavigationView bottomNavigationView =
          (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = IdIds.imageButton1;
      ImageButton imageButton1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = IdIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = IdIds.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, before the stub
      // lookup, rather than with the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = IdIds.viewStub;
      ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new BottomNavBinding((ConstraintLayout) rootView, bottomNavigationView, imageButton1,
          view, imageView2, rootLayout, viewStub);
    }
    // id still holds the lookup that broke out. getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BottomNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own top view, not the parent, which
    // is the root bind expects. Passing true with a null parent throws at addView.
    View root = inflater.inflate(MenuIds.bottomNav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
