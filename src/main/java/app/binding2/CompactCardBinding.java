/*
 * Binds the compact card layout by looking up its required child views and keeping them in the
 * public fields of an immutable holder. inflate creates the view tree detached, attaches it to the
 * parent only on request, and returns the result of bind. bind checks each required id in a fixed
 * order and fails with a NullPointerException naming the first one absent, so a layout change that
 * drops or renames an id shows up at bind time rather than as a later null.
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

public final class CompactCardBinding implements ViewBinding {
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
  public final TextView priceText;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final TextView titleText;

  private CompactCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Barrier barrier, @NonNull LinearLayout priceRow,
      @NonNull LinearLayout discountRow, @NonNull TextView priceText,
      @NonNull MaterialCardView cardView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView badgeText) {
    this.root = rootView;
    this.barrier = barrier;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.discountRow = discountRow;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.priceRow = priceRow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes the inflater return the inflated card rather than parent, so
    // bind gets the card root; parent still supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_compact_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block with its id left in id.
    int id;
    // Each lookup searches the root's descendants, and the first null result leaves that id in id.
    // For example, if title_text is found but barrier is not, the break leaves ViewIds.barrier in
    // id and the message below names that resource.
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

      // The root itself serves as contentLayout; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.compact_badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new CompactCardBinding((ConstraintLayout) rootView, titleText, barrier, priceRow,
          discountRow, priceText, cardView, iconImage, contentLayout, badgeText);
    }
    // Turns the numeric id into its resource name for the message; this runs only after a lookup
    // has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
