/*
 * Binds a detail form rooted in a NestedScrollView to typed fields. These are three action
 * buttons, an image button, date, time, budget, expense, notes and title inputs, labels, a
 * category spinner, an inner ConstraintLayout, a guideline and a nested RecyclerListBinding for an
 * included list. inflate creates the layout and hands it to bind. bind looks up each child by id,
 * casts it, and builds the nested binding from the included view. The first missing id aborts with
 * NullPointerException, and every field is fixed once the constructor runs.
 */
package app.todo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBindings;

public final class DetailFormBinding {
  private final NestedScrollView rootView;

  /**
   * The three buttons come from ids button1, button2 and button3, in that order, for edit, delete
   * and done.
   */
  public final MaterialButton editEventButton;

  public final MaterialButton deleteEventButton;

  public final MaterialButton doneButton;

  public final ImageButton imageButton2;

  /**
   * This wraps the included list view, and its own views are reached through this nested binding
   * rather than directly.
   */
  public final RecyclerListBinding recyclerListBinding;

  public final TextInputEditText dateInput;

  public final TextInputEditText timeInput;

  public final TextInputEditText budgetInput;

  public final TextInputEditText expenseInput;

  public final TextInputEditText notesInput;

  public final TextInputEditText titleInput;

  public final MaterialTextView textView1;

  public final MaterialTextView textView2;

  public final ConstraintLayout constraintLayout;

  /**
   * The budget and expense labels come from ids textView3 and textView5.
   */
  public final MaterialTextView budgetCurrencyLabel;

  public final MaterialTextView expenseCurrencyLabel;

  public final Spinner categorySpinner;

  public final MaterialTextView textView6;

  public final MaterialTextView textView7;

  public final Guideline guideline;

  /**
   * The arguments are matched by position, and many share a type. The order here must match the
   * call in bind, or fields silently receive the wrong views.
   */
  private DetailFormBinding(NestedScrollView rootView, MaterialButton button1,
      MaterialButton button2, MaterialButton button3, ImageButton imageButton2,
      RecyclerListBinding recyclerListBinding, TextInputEditText editText2,
      TextInputEditText editText3, TextInputEditText editText4, TextInputEditText editText5,
      TextInputEditText editText6, TextInputEditText editText1, MaterialTextView textView1,
      MaterialTextView textView2, ConstraintLayout constraintLayout, MaterialTextView textView3,
      MaterialTextView textView5, Spinner spinner, MaterialTextView textView6,
      MaterialTextView textView7, Guideline guideline) {
    this.rootView = rootView;
    this.editEventButton = button1;
    this.deleteEventButton = button2;
    this.doneButton = button3;
    this.imageButton2 = imageButton2;
    this.recyclerListBinding = recyclerListBinding;
    this.dateInput = editText2;
    this.timeInput = editText3;
    this.budgetInput = editText4;
    this.expenseInput = editText5;
    this.notesInput = editText6;
    // titleInput takes editText1, passed last among the inputs, so the input fields do not follow
    // the numeric order of their ids.
    this.titleInput = editText1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.constraintLayout = constraintLayout;
    this.budgetCurrencyLabel = textView3;
    this.expenseCurrencyLabel = textView5;
    this.categorySpinner = spinner;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.guideline = guideline;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static DetailFormBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its id.
    int id;
    missingId: {
      // The ids are checked one at a time in this order, and the message names only the first one
      // absent. For example, if both button2 and spinner are missing, the error reports button2.
      id = IdIds.button1;
      MaterialButton button1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = IdIds.button2;
      MaterialButton button2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = IdIds.button3;
      MaterialButton button3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = IdIds.imageButton2;
      ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = IdIds.recyclerList;
      // The included list is looked up as a plain View and not cast. Its typed children are
      // resolved by RecyclerListBinding.bind.
      View recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives a non-null view.
      // It is called before the remaining inputs are looked up.
      RecyclerListBinding recyclerListBinding = RecyclerListBinding.bind(recyclerList);

      id = IdIds.editText2;
      TextInputEditText editText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = IdIds.editText3;
      TextInputEditText editText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = IdIds.editText4;
      TextInputEditText editText4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = IdIds.editText5;
      TextInputEditText editText5 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = IdIds.editText6;
      TextInputEditText editText6 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = IdIds.editText1;
      TextInputEditText editText1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = IdIds.textView1;
      MaterialTextView textView1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = IdIds.textView2;
      MaterialTextView textView2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = IdIds.constraintLayout;
      // This is an inner ConstraintLayout, separate from the NestedScrollView root.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = IdIds.textView3;
      MaterialTextView textView3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = IdIds.textView5;
      MaterialTextView textView5 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = IdIds.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = IdIds.textView6;
      MaterialTextView textView6 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = IdIds.textView7;
      MaterialTextView textView7 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = IdIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type surfaces as ClassCastException
      // only when every child is present.
      return new DetailFormBinding((NestedScrollView) rootView, button1, button2, button3,
          imageButton2, recyclerListBinding, editText2, editText3, editText4, editText5, editText6,
          editText1, textView1, textView2, constraintLayout, textView3, textView5, spinner,
          textView6, textView7, guideline);
    }
    // id holds the id whose lookup failed. getResourceName throws Resources.NotFoundException if
    // that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DetailFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root. Passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(MenuIds.detailForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
