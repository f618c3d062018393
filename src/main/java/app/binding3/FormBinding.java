/*
 * Holds the views of a form: a ConstraintLayout root, five LanmenixTextInputLayout and
 * LanmenixTextInputEditText pairs for email, phone, code, name and comment, a LanmenixSwitcher and
 * a hint TextView. inflate creates the layout unattached and passes its root to bind. bind
 * resolves each child in a fixed order and either returns the holder or throws naming the first id
 * it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputLayout;
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher;

public final class FormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns it from the root cast and not from an id lookup.
   */
  public final ConstraintLayout content;

  public final LanmenixTextInputLayout emailLayout;

  public final LanmenixTextInputEditText commentInput;

  public final LanmenixTextInputLayout phoneLayout;

  public final LanmenixTextInputEditText emailInput;

  public final LanmenixTextInputLayout codeLayout;

  public final LanmenixTextInputEditText codeInput;

  public final LanmenixTextInputLayout nameLayout;

  public final LanmenixTextInputEditText nameInput;

  public final LanmenixTextInputLayout commentLayout;

  public final LanmenixTextInputEditText phoneInput;

  public final LanmenixSwitcher switcher;

  public final TextView hintText;

  /**
   * Arguments are positional and several share a type, so swapping two LanmenixTextInputLayout or
   * two LanmenixTextInputEditText arguments still compiles but wires the wrong view; keep the
   * order matched to the call in bind.
   */
  private FormBinding(ConstraintLayout rootView, ConstraintLayout content,
      LanmenixTextInputLayout emailLayout, LanmenixTextInputEditText commentInput,
      LanmenixTextInputLayout phoneLayout, LanmenixTextInputEditText emailInput,
      LanmenixTextInputLayout codeLayout, LanmenixTextInputEditText codeInput,
      LanmenixTextInputLayout nameLayout, LanmenixTextInputEditText nameInput,
      LanmenixTextInputLayout commentLayout, LanmenixTextInputEditText phoneInput,
      LanmenixSwitcher switcher, TextView hintText) {
    this.rootView = rootView;
    this.content = content;
    this.emailLayout = emailLayout;
    this.commentInput = commentInput;
    this.phoneLayout = phoneLayout;
    this.emailInput = emailInput;
    this.codeLayout = codeLayout;
    this.codeInput = codeInput;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.commentLayout = commentLayout;
    this.phoneInput = phoneInput;
    this.switcher = switcher;
    this.hintText = hintText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent so its layout params apply, but never attached by the inflater;
    // addView below attaches only when the flag is set, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before the first lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.emailLayout;
      // findChildViewById searches each direct child of the root and its subtree but not the root
      // itself, returns null for a root that is not a ViewGroup, and returns the first match in
      // child order if an id repeats. Its result is cast on assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      LanmenixTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.commentInput;
      LanmenixTextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = ViewIds.phoneLayout;
      LanmenixTextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      LanmenixTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.codeLayout;
      LanmenixTextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = ViewIds.codeInput;
      LanmenixTextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.nameLayout;
      LanmenixTextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      LanmenixTextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.commentLayout;
      LanmenixTextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ViewIds.phoneInput;
      LanmenixTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.switcher;
      LanmenixSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; recasting rootView cannot fail here
      // because content already passed the same cast.
      return new FormBinding((ConstraintLayout) rootView, content, emailLayout, commentInput,
          phoneLayout, emailInput, codeLayout, codeInput, nameLayout, nameInput, commentLayout,
          phoneInput, switcher, hintText);
    }
    // id still holds the value set just before the failed lookup, so a layout lacking only
    // phoneLayout and codeInput gets a message naming phoneLayout; getResourceName turns the int
    // into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
