/*
 * Binds a product card layout rooted at a ConstraintLayout, whose children include a material
 * card, an image, title, subtitle, price and details texts, and a divider. Calls flow from
 * inflate, which creates the view detached and optionally adds it to parent, into bind. bind finds
 * the seven children by id in order and throws on the first missing one. The root is exposed
 * twice, through getRoot() and as contentLayout, and both point to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TalviRioProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView: bind casts the root rather than looking up a child, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private TalviRioProductCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView priceView,
      @NonNull TextView detailsView, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.detailsView = detailsView;
    this.divider = divider;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true because addView is invoked on it.
    // Otherwise parent only informs the layout params.
    View root = inflater.inflate(LayoutIds.productCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioProductCardBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Each id is stored before its lookup, so breaking out of the block leaves the id of the
    // missing view for the message. With an absent divider, for example, the six earlier lookups
    // succeed and the message names productCardDivider.
    missingId: {
      id = ViewIds.productCardCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.productCardImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.productCardTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.productCardSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.productCardPriceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ViewIds.productCardDetailsView;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = ViewIds.productCardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup here, so id is not reassigned. The cast throws ClassCastException when the root
      // is not a ConstraintLayout, and only after all seven children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new TalviRioProductCardBinding((ConstraintLayout) rootView, cardView,
          imageView, titleView, subtitleView, priceView, detailsView, divider, contentLayout);
    }
    // Reached only through a break. getResourceName converts the int id into a readable
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
