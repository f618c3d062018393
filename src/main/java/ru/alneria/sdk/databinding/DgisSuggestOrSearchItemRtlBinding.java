/*
 * Inflates or wraps the dgis_suggest_or_search_item_rtl layout, giving typed access to its
 * ConstraintLayout root, the title, address and distance text views and the search icon. Its
 * members mirror the LTR binding and differ only in the layout resource inflated. bind is the
 * single way to the private constructor, so every instance holds four non-null children, or bind
 * throws instead.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alneria.sdk.R;

public final class DgisSuggestOrSearchItemRtlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAddressView;

  @NonNull
  public final TextView itemDistanceView;

  @NonNull
  public final TextView itemTitleView;

  @NonNull
  public final ImageView searchIconImageView;

  private DgisSuggestOrSearchItemRtlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAddressView, @NonNull TextView itemDistanceView,
      @NonNull TextView itemTitleView, @NonNull ImageView searchIconImageView) {
    this.rootView = rootView;
    this.itemAddressView = itemAddressView;
    this.itemDistanceView = itemDistanceView;
    this.itemTitleView = itemTitleView;
    this.searchIconImageView = searchIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisSuggestOrSearchItemRtlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the detached root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisSuggestOrSearchItemRtlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: parent only shapes layout params, then
    // addView attaches when asked. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dgis_suggest_or_search_item_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisSuggestOrSearchItemRtlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemAddressView;
      // Lookups run in field order and the first null breaks out; e.g. if itemAddressView exists
      // but itemDistanceView does not, id is R.id.itemDistanceView when the block exits.
      TextView itemAddressView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressView == null) {
        break missingId;
      }

      id = R.id.itemDistanceView;
      TextView itemDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceView == null) {
        break missingId;
      }

      id = R.id.itemTitleView;
      TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      id = R.id.searchIconImageView;
      ImageView searchIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchIconImageView == null) {
        break missingId;
      }

      return new DgisSuggestOrSearchItemRtlBinding((ConstraintLayout) rootView, itemAddressView,
          itemDistanceView, itemTitleView, searchIconImageView);
    }
    // getResourceName turns the int ID into a package:id/name string for the message, e.g. one
    // ending in id/itemDistanceView for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
