/*
 * Inflates or wraps the dgis_zoom_control layout, exposing its LinearLayout root and the two zoom
 * ImageButtons; bind finds both by ID before building an instance and otherwise throws naming the
 * missing one.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alneria.sdk.R;

public final class DgisZoomControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dgisZoomIn;

  @NonNull
  public final ImageButton dgisZoomOut;

  private DgisZoomControlBinding(@NonNull LinearLayout rootView, @NonNull ImageButton dgisZoomIn,
      @NonNull ImageButton dgisZoomOut) {
    this.rootView = rootView;
    this.dgisZoomIn = dgisZoomIn;
    this.dgisZoomOut = dgisZoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisZoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisZoomControlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dgis_zoom_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisZoomControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs are snake_case while fields are camelCase; dgis_zoom_in is checked first, so
      // if both buttons are absent the message names dgis_zoom_in.
      id = R.id.dgis_zoom_in;
      ImageButton dgisZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (dgisZoomIn == null) {
        break missingId;
      }

      id = R.id.dgis_zoom_out;
      ImageButton dgisZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (dgisZoomOut == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new DgisZoomControlBinding((LinearLayout) rootView, dgisZoomIn, dgisZoomOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
