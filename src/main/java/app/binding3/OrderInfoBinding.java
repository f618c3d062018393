/*
 * Binds an order summary made of a title and four order-info item views. inflate creates a
 * detached root, attaches it only when asked, and calls bind. bind looks the children up in this
 * order: first item, title, then the second, third and fourth items. It builds the instance once
 * all five are present. The root is cast to ConstraintLayout only at construction, so missing
 * children are reported first.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.orderinfo.LanmenixOrderInfoItemView;

public final class OrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four fields share the LanmenixOrderInfoItemView type and differ only by id, so swapping two
   * ids in ViewIds would swap the views they expose without any error.
   */
  @NonNull
  public final LanmenixOrderInfoItemView firstItem;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LanmenixOrderInfoItemView secondItem;

  @NonNull
  public final LanmenixOrderInfoItemView thirdItem;

  @NonNull
  public final LanmenixOrderInfoItemView fourthItem;

  private OrderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanmenixOrderInfoItemView firstItem, @NonNull TextView titleText,
      @NonNull LanmenixOrderInfoItemView secondItem, @NonNull LanmenixOrderInfoItemView thirdItem,
      @NonNull LanmenixOrderInfoItemView fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.titleText = titleText;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the view is added to it in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.orderInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.firstItem;
      LanmenixOrderInfoItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      // The title is checked between the first and second items, so when both the first item and
      // the title are absent, the first item's id is the one reported.
      id = ViewIds.orderTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      LanmenixOrderInfoItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = ViewIds.thirdItem;
      LanmenixOrderInfoItemView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = ViewIds.fourthItem;
      LanmenixOrderInfoItemView fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      return new OrderInfoBinding((ConstraintLayout) rootView, firstItem, titleText, secondItem,
          thirdItem, fourthItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
