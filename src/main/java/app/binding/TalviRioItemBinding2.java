/*
 * Binds a layout rooted at a ConstraintLayout, exposing an image and three text views for title,
 * subtitle and price. inflate is the entry point for creating new views, and bind is for views
 * already inflated. Both require all four ids to resolve below the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TalviRioItemBinding2 implements ViewBinding {
  /**
   * getRoot() returns this field typed as ConstraintLayout, so callers can make
   * constraint-specific changes without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  private TalviRioItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView priceView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the returned root has no parent and the caller must add it to
    // a container. When it is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioItemBinding2 bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Four lookups run in layout order, and id is overwritten before each one. On failure it names
    // the first absent view: for example, itemSubtitleView when the image and title exist but the
    // subtitle does not.
    missingId: {
      id = ViewIds.itemImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.itemTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.itemPriceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root cast is done last, after every child is confirmed, so a missing view is reported
      // in preference to a wrong root type.
      return new TalviRioItemBinding2((ConstraintLayout) rootView, imageView, titleView,
          subtitleView, priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
