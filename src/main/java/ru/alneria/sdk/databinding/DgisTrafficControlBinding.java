/*
 * Inflates or wraps the dgis_traffic_control layout and exposes its FrameLayout root together with
 * a button, a circle view, a progress bar and a text view. The root appears twice: as rootView
 * behind getRoot and as the public dgisTrafficControl field, and both are the same object. bind
 * checks four children in order and only then calls the private constructor, throwing with the
 * first missing ID otherwise.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alneria.sdk.R;

public final class DgisTrafficControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root rather than looking it up by ID.
   */
  @NonNull
  public final FrameLayout dgisTrafficControl;

  @NonNull
  public final ImageButton dgisTrafficControlButton;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View dgisTrafficControlCircle;

  @NonNull
  public final ProgressBar dgisTrafficControlLoadingIndicator;

  @NonNull
  public final TextView dgisTrafficControlText;

  private DgisTrafficControlBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dgisTrafficControl, @NonNull ImageButton dgisTrafficControlButton,
      @NonNull View dgisTrafficControlCircle,
      @NonNull ProgressBar dgisTrafficControlLoadingIndicator,
      @NonNull TextView dgisTrafficControlText) {
    this.rootView = rootView;
    this.dgisTrafficControl = dgisTrafficControl;
    this.dgisTrafficControlButton = dgisTrafficControlButton;
    this.dgisTrafficControlCircle = dgisTrafficControlCircle;
    this.dgisTrafficControlLoadingIndicator = dgisTrafficControlLoadingIndicator;
    this.dgisTrafficControlText = dgisTrafficControlText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisTrafficControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisTrafficControlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent serves only for layout params; addView
    // then attaches when requested, and a null parent with true throws there.
    View root = inflater.inflate(R.layout.dgis_traffic_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisTrafficControlBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when every child exists; the root itself needs no ID check.
    missingId: {
      // The root view itself is the traffic control container
      FrameLayout dgisTrafficControl = (FrameLayout) rootView;

      id = R.id.dgisTrafficControlButton;
      ImageButton dgisTrafficControlButton = ViewBindings.findChildViewById(rootView, id);
      if (dgisTrafficControlButton == null) {
        break missingId;
      }

      id = R.id.dgisTrafficControlCircle;
      View dgisTrafficControlCircle = ViewBindings.findChildViewById(rootView, id);
      if (dgisTrafficControlCircle == null) {
        break missingId;
      }

      id = R.id.dgisTrafficControlLoadingIndicator;
      ProgressBar dgisTrafficControlLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dgisTrafficControlLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.dgisTrafficControlText;
      TextView dgisTrafficControlText = ViewBindings.findChildViewById(rootView, id);
      if (dgisTrafficControlText == null) {
        break missingId;
      }

      return new DgisTrafficControlBinding((FrameLayout) rootView, dgisTrafficControl,
          dgisTrafficControlButton, dgisTrafficControlCircle, dgisTrafficControlLoadingIndicator,
          dgisTrafficControlText);
    }
    // id still holds the failed lookup's ID; e.g. a layout lacking only the progress bar yields a
    // message naming dgisTrafficControlLoadingIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
