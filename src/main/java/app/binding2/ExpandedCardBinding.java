/*
 * Binds the expanded card layout, which has the compact card's views plus an old price text and a
 * subtitle text, and looks up its badge under badge_text rather than compact_badge_text. inflate
 * creates the tree without attaching it, optionally adds it to parent, and hands it to bind. bind
 * resolves all required children in a fixed order. It either returns a holder whose fields are all
 * non-null or throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class ExpandedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ExpandedCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Barrier barrier, @NonNull LinearLayout priceRow,
      @NonNull LinearLayout discountRow, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView subtitleText,
      @NonNull MaterialCardView cardView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView badgeText) {
    this.root = rootView;
    this.barrier = barrier;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.discountRow = discountRow;
    this.iconImage = iconImage;
    this.oldPriceText = oldPriceText;
    this.priceText = priceText;
    this.priceRow = priceRow;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card itself, not parent, and bind requires
    // the card; a true attachToParent then needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.item_expanded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block with its id left in id.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id names
    // the view that was missing; views found earlier are simply discarded.
    missingId: {
      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.price_row;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = ViewIds.discount_row;
      LinearLayout discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The two text views absent from the compact layout are checked here, between the price text
      // and the card view; a layout lacking either one fails with that view's name.
      id = ViewIds.old_price_text;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast after the icon lookup, so a missing earlier id is reported before a wrong
      // root type raises ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new ExpandedCardBinding((ConstraintLayout) rootView, titleText, barrier, priceRow,
          discountRow, priceText, oldPriceText, subtitleText, cardView, iconImage, contentLayout,
          badgeText);
    }
    // Reached only through a break; getResourceName yields the id's full resource name, so a
    // missing subtitle view gives a message ending in the full name of subtitle_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
