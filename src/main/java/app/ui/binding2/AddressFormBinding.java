/*
 * Turns the address form layout into one object with a typed field for each of its views, with a
 * NestedScrollView at the root. inflate builds the layout unattached, adds it to the parent only
 * when asked, then passes the root to bind. bind looks up each required child by id in a fixed
 * order. It either builds the holder or throws, naming the first id it could not find. The root is
 * cast once more and stored as scrollView, so scrollView and getRoot() return the same view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.address.LanmenixAddressFieldsView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LanmenixAddressFieldsView addressFields;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so instances come only from bind, after every required child has been found.
   */
  private AddressFormBinding(@NonNull NestedScrollView rootView,
      @NonNull LanmenixAddressFieldsView addressFields, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull NestedScrollView scrollView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind needs; the optional addView then attaches it by hand.
    View root = inflater.inflate(LayoutIds.ADDRESS_VIEW_LAYOUT, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so the lookup order decides which missing view is
      // reported when several are absent.
      id = ViewIds.ADDRESS_FIELDS;
      LanmenixAddressFieldsView addressFields =
          (LanmenixAddressFieldsView) ViewBindings.findChildViewById(rootView, id);
      if (addressFields == null) {
        break missingId;
      }

      id = ViewIds.ADDRESS_TITLE_TEXT;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.ADDRESS_CONTENT_LAYOUT;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.PROGRESS_BAR;
      ProgressBarWithBlockingView progressBar =
          (ProgressBarWithBlockingView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is the scroll view, and a root of another type
      // fails the cast with ClassCastException rather than the NullPointerException below.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.SUBMIT_BUTTON;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new AddressFormBinding((NestedScrollView) rootView, addressFields, titleText,
          contentLayout, progressBar, scrollView, submitButton);
    }
    // Reached only through a break, so id still holds the id that was not found and is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
