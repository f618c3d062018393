/*
 * View binding for the dgis_add_road_event_marker layout, whose root is an ImageView. bind casts
 * the root once and stores it as both rootView and dgisAddRoadEventMarker, so getRoot and the
 * public field return the same view. inflate creates the layout and goes through bind.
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
public final class DgisAddRoadEventMarkerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView dgisAddRoadEventMarker;

  private DgisAddRoadEventMarkerBinding(@NonNull ImageView rootView,
      @NonNull ImageView dgisAddRoadEventMarker) {
    this.rootView = rootView;
    this.dgisAddRoadEventMarker = dgisAddRoadEventMarker;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisAddRoadEventMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisAddRoadEventMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ImageView itself comes back for bind to cast.
    View root = inflater.inflate(R.layout.dgis_add_road_event_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisAddRoadEventMarkerBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView, because the
    // NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView dgisAddRoadEventMarker = (ImageView) rootView;

    return new DgisAddRoadEventMarkerBinding((ImageView) rootView, dgisAddRoadEventMarker);
  }
}
