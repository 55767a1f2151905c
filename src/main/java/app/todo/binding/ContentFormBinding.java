/*
 * Binds a form layout rooted in a NestedScrollView to typed fields, such as text inputs, labels, a
 * spinner, buttons, an inner ConstraintLayout and a guideline. inflate creates the layout and
 * delegates to bind. bind resolves every child by id in a fixed order, casts each one to its
 * widget type and passes them positionally to the private constructor. If any child is absent, no
 * binding is returned. Instead, bind throws NullPointerException that names the first missing id.
 * Every field is final, so one binding always reflects one inflated view tree.
 */
package app.todo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ContentFormBinding {
  private final NestedScrollView rootView;

  public final MaterialButton button3;

  /**
   * Field names differ from resource ids: voiceButton is the view under id imageButton2, and
   * hintOne and hintTwo come from textView3 and textView4.
   */
  public final ImageButton voiceButton;

  public final ImageView imageView1;

  public final TextInputEditText addressInput;

  public final TextInputEditText cityInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText amountInput;

  public final TextInputEditText totalInput;

  public final TextInputEditText zipInput;

  public final MaterialTextView textView1;

  public final MaterialTextView textView2;

  public final ConstraintLayout constraintLayout;

  public final MaterialTextView hintOne;

  public final MaterialTextView hintTwo;

  public final Spinner typeSpinner;

  public final MaterialTextView textView6;

  public final MaterialTextView textView7;

  public final Guideline guideline;

  /**
   * The arguments are positional, and several share a type. Swapping two TextInputEditText or
   * MaterialTextView arguments still compiles but binds the wrong view, so this order must match
   * the call in bind.
   */
  private ContentFormBinding(NestedScrollView rootView, MaterialButton button3,
      ImageButton imageButton2, ImageView imageView1, TextInputEditText editText2,
      TextInputEditText editText3, TextInputEditText editText4, TextInputEditText editText5,
      TextInputEditText editText6, TextInputEditText editText1, MaterialTextView textView1,
      MaterialTextView textView2, ConstraintLayout constraintLayout,
      MaterialTextView textView3, MaterialTextView textView4, Spinner spinner,
      MaterialTextView textView6, MaterialTextView textView7, Guideline guideline) {
    this.rootView = rootView;
    this.button3 = button3;
    this.voiceButton = imageButton2;
    this.imageView1 = imageView1;
    this.addressInput = editText2;
    this.cityInput = editText3;
    this.phoneInput = editText4;
    this.amountInput = editText5;
    this.totalInput = editText6;
    // zipInput takes editText1, which is passed after editText6. The input fields therefore do not
    // follow the numeric order of their ids.
    this.zipInput = editText1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.constraintLayout = constraintLayout;
    this.hintOne = textView3;
    this.hintTwo = textView4;
    this.typeSpinner = spinner;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.guideline = guideline;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static ContentFormBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its id.
    int id;
    missingId: {
      // Only the first absent id is reported. If the layout lacks both button3 and spinner, the
      // message names button3, and the spinner problem shows up only after button3 is restored.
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

      id = IdIds.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = IdIds.editText2;
      // If the view under this id exists but is not a TextInputEditText, the cast throws
      // ClassCastException instead of the missing-view error.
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
      // This is an inner ConstraintLayout found by id. It is separate from the NestedScrollView
      // root returned by getRoot.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = IdIds.textView3;
      MaterialTextView textView3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = IdIds.textView4;
      MaterialTextView textView4 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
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

      // The root is cast only after every child has been found. A root of the wrong type therefore
      // fails with ClassCastException, and only when all children are present.
      return new ContentFormBinding((NestedScrollView) rootView, button3, imageButton2,
          imageView1, editText2, editText3, editText4, editText5, editText6, editText1, textView1,
          textView2, constraintLayout, textView3, textView4, spinner, textView6, textView7,
          guideline);
    }
    // For example, a break at the editText3 check leaves id equal to IdIds.editText3, and the
    // message ends in that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is null here, so the root is neither attached nor given layout params derived from
   * a parent.
   */
  public static ContentFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent.
    // When requested, attaching is done separately by addView.
    View root = inflater.inflate(MenuIds.contentForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
