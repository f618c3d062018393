/*
 * Binds the quantity picker layout, rooted at a ConstraintLayout, to seven typed child views: an
 * icon, an action button, a controls container, a NumberPicker, two text views and a separator.
 * inflate builds the tree from LayoutIds.quantityPicker and hands it to bind. bind checks each id
 * in field order and either builds the binding or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public final class QuantityPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * Only the widget is bound. Its minimum, maximum and current value are not set anywhere in this
   * class.
   */
  @NonNull
  public final NumberPicker quantityPicker;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  /**
   * Plain View type, so any view class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private QuantityPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull Button actionButton, @NonNull LinearLayout controlsLayout,
      @NonNull NumberPicker quantityPicker, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull View separator) {
    this.rootView = rootView;
    this.icon = icon;
    this.actionButton = actionButton;
    this.controlsLayout = controlsLayout;
    this.quantityPicker = quantityPicker;
    this.valueText = valueText;
    this.unitText = unitText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with layout params from parent but is not attached. Attaching, if asked
    // for, happens next and needs a non-null parent; it takes place before bind, so a failing bind
    // leaves the root in parent.
    View root = inflater.inflate(LayoutIds.quantityPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // If both the controls layout and the picker were absent, the reported id would be
      // controlsLayout, because it is checked first.
      id = ViewIds.quantityPicker;
      NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed. A root of the wrong class
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new QuantityPickerBinding((ConstraintLayout) rootView, icon, actionButton,
          controlsLayout, quantityPicker, valueText, unitText, separator);
    }
    // Reached with the id of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
