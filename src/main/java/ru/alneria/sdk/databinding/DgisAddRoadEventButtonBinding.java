/*
 * View binding for the dgis_add_road_event_button layout, whose root is itself a TextView. inflate
 * builds the layout and passes it to bind. bind casts the root and stores it twice, as rootView
 * and as dgisAddRoadEventButton, so both fields point to the same view.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This is generated code. Do not modify by hand.</p>
 */
public final class DgisAddRoadEventButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView dgisAddRoadEventButton;

  private DgisAddRoadEventButtonBinding(@NonNull TextView rootView,
      @NonNull TextView dgisAddRoadEventButton) {
    this.rootView = rootView;
    this.dgisAddRoadEventButton = dgisAddRoadEventButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisAddRoadEventButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisAddRoadEventButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it returns the new root rather than the parent; when
    // attachToParent is set, the root is added with addView instead, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dgis_add_road_event_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisAddRoadEventButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView dgisAddRoadEventButton = (TextView) rootView;

    return new DgisAddRoadEventButtonBinding((TextView) rootView, dgisAddRoadEventButton);
  }
}
