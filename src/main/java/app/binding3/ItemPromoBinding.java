/*
 * Binds a promo list item: a ConstraintLayout root with an image, title and subtitle texts, and
 * top and bottom dividers. bind resolves the five children in order and either returns the holder
 * or throws naming the first missing id. inflate only creates the root before delegating to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPromoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView image;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Typed as plain View, so any view class under the divider ids is accepted without a cast
   * failure.
   */
  public final View bottomDivider;

  public final View topDivider;

  private ItemPromoBinding(ConstraintLayout rootView, AppCompatImageView image,
      TextView subtitleText, TextView titleText, View bottomDivider, View topDivider) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemPromo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPromoBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // Field names drop the promo prefix of the ids: image, subtitleText and titleText come from
      // promoImage, promoSubtitleText and promoTitleText.
      id = ViewIds.promoImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.promoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.promoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type surfaces only after every child
      // was found.
      return new ItemPromoBinding((ConstraintLayout) rootView, image, subtitleText, titleText,
          bottomDivider, topDivider);
    }
    // getResourceName turns the int id into its full resource name for the message. The thrown
    // type is NullPointerException, so code that wants to handle a broken layout has to catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
