/*
 * Binds a list item layout rooted in a LinearLayoutCompat to typed fields for its button, barrier,
 * detail and info containers, texts, card and icon. Callers pass an already inflated view to bind,
 * which checks eight ids in order and casts the root for the remaining field. The resulting object
 * is read through its fields and getRoot, with no further lookups.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class CardListItemBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final Button actionButton;

  public final Barrier barrier;

  public final LinearLayout detailsLayout;

  public final TextView subtitleText;

  public final MaterialCardView card;

  /**
   * Refers to the root itself, so contentLayout and getRoot() return the same view.
   */
  public final LinearLayoutCompat contentLayout;

  public final ConstraintLayout infoLayout;

  public final ImageView iconImage;

  public final TextView priceText;

  private CardListItemBinding(LinearLayoutCompat rootView, Button actionButton,
      Barrier barrier, LinearLayout detailsLayout, TextView subtitleText,
      MaterialCardView card, LinearLayoutCompat contentLayout,
      ConstraintLayout infoLayout, ImageView iconImage,
      TextView priceText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.barrier = barrier;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
    this.card = card;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.iconImage = iconImage;
    this.priceText = priceText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayoutCompat. The cast at the content step throws ClassCastException
   * for any other type once the first five lookups have passed.
   */
  public static CardListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Because this step casts rather than looks up, id stays at the card value. That is
      // harmless, because no break can follow before id is reassigned.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = ViewIds.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The field is named iconImage but the layout id is item_icon, so an error for this view
      // reports item_icon.
      id = ViewIds.item_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new CardListItemBinding((LinearLayoutCompat) rootView, actionButton, barrier,
          detailsLayout, subtitleText, card, contentLayout, infoLayout, iconImage, priceText);
    }
    // Reached only through a break. When several views are missing, the first in lookup order is
    // reported; for example, if both barrier and price_text are absent, the message names barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
