/*
 * Wraps a card layout whose MaterialCardView root holds one required TextView, and exposes that
 * root twice, as getRoot() and as card. inflate builds the layout and passes its root to bind,
 * which finds the label or throws naming the missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView card;

  public final TextView label;

  private CardTextBinding(MaterialCardView rootView, MaterialCardView card, TextView label) {
    this.rootView = rootView;
    this.card = card;
    this.label = label;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here and attaching is left to the flag, so a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.cardText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardTextBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before the
      // label is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CardTextBinding((MaterialCardView) rootView, card, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
