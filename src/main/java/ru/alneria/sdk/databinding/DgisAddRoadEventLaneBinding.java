/*
 * View binding for the dgis_add_road_event_lane layout, a single ImageView with no child views to
 * look up. bind checks the root for null and casts it; the card binding calls bind for each of its
 * three lane views.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This is generated code. Do not modify by hand.</p>
 */
public final class DgisAddRoadEventLaneBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private DgisAddRoadEventLaneBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisAddRoadEventLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisAddRoadEventLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters; attaching happens separately below.
    View root = inflater.inflate(R.layout.dgis_add_road_event_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisAddRoadEventLaneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new DgisAddRoadEventLaneBinding((ImageView) rootView);
  }
}
