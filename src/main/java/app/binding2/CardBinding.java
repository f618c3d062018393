/*
 * Wraps a card layout whose root is a ConstraintLayout, and exposes its button, title, card
 * container and icon as public final fields. Instances come only from bind, which looks up each
 * child by id in a fixed order. It either builds the binding or throws, naming the first view it
 * could not find. getRoot then returns the root for the caller to attach or display.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button actionButton;

  public final TextView titleText;

  public final MaterialCardView card;

  public final ImageView iconImage;

  /**
   * This is the same object as the root view, not a separate child; bind fills it by casting the
   * root rather than by an id lookup.
   */
  public final ConstraintLayout cardContent;

  private CardBinding(ConstraintLayout rootView, Button actionButton,
      TextView titleText, MaterialCardView card, ImageView iconImage,
      ConstraintLayout cardContent) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.card = card;
    this.iconImage = iconImage;
    this.cardContent = cardContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so when a lookup breaks out of the block this
    // variable still names the view that was missing.
    int id;
    missingId: {
      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      ConstraintLayout cardContent = (ConstraintLayout) rootView;

      return new CardBinding((ConstraintLayout) rootView, actionButton, titleText, card, iconImage,
          cardContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
