/*
 * View binding for the dgis_add_road_event_card layout: a LinearLayout holding a description
 * field, three lane views, two text labels, two containers and a spacer. bind looks up each child
 * by id in turn, and wraps the three lanes with DgisAddRoadEventLaneBinding.bind, which needs each
 * lane view to be an ImageView. The first lookup that finds nothing ends the search, and bind
 * throws an exception naming that id. inflate builds the layout and sends it through the same
 * bind, so every child is checked on both paths.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * <p>This is generated code. Do not modify by hand.</p>
 */
public final class DgisAddRoadEventCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dgisAddRoadEventCardDescription;

  /**
   * Lanes are held as nested bindings, so each lane ImageView is reached through its getRoot().
   */
  @NonNull
  public final DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane0;

  @NonNull
  public final DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane1;

  @NonNull
  public final DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane2;

  @NonNull
  public final TextView dgisAddRoadEventCardEventTypeText;

  @NonNull
  public final LinearLayout dgisAddRoadEventCardEventTypesContainer;

  @NonNull
  public final TextView dgisAddRoadEventCardLaneText;

  @NonNull
  public final LinearLayout dgisAddRoadEventCardLanesContainer;

  @NonNull
  public final View dgisAddRoadEventCardSpacer;

  private DgisAddRoadEventCardBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dgisAddRoadEventCardDescription,
      @NonNull DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane0,
      @NonNull DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane1,
      @NonNull DgisAddRoadEventLaneBinding dgisAddRoadEventCardEventLane2,
      @NonNull TextView dgisAddRoadEventCardEventTypeText,
      @NonNull LinearLayout dgisAddRoadEventCardEventTypesContainer,
      @NonNull TextView dgisAddRoadEventCardLaneText,
      @NonNull LinearLayout dgisAddRoadEventCardLanesContainer,
      @NonNull View dgisAddRoadEventCardSpacer) {
    this.rootView = rootView;
    this.dgisAddRoadEventCardDescription = dgisAddRoadEventCardDescription;
    this.dgisAddRoadEventCardEventLane0 = dgisAddRoadEventCardEventLane0;
    this.dgisAddRoadEventCardEventLane1 = dgisAddRoadEventCardEventLane1;
    this.dgisAddRoadEventCardEventLane2 = dgisAddRoadEventCardEventLane2;
    this.dgisAddRoadEventCardEventTypeText = dgisAddRoadEventCardEventTypeText;
    this.dgisAddRoadEventCardEventTypesContainer = dgisAddRoadEventCardEventTypesContainer;
    this.dgisAddRoadEventCardLaneText = dgisAddRoadEventCardLaneText;
    this.dgisAddRoadEventCardLanesContainer = dgisAddRoadEventCardLanesContainer;
    this.dgisAddRoadEventCardSpacer = dgisAddRoadEventCardSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisAddRoadEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisAddRoadEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the returned binding always wraps
    // the card itself; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dgis_add_road_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisAddRoadEventCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labelled block serves as an early exit: every failed lookup breaks out to the throw
    // below, and only a complete set of views reaches the return.
    missingId: {
      id = R.id.dgisAddRoadEventCardDescription;
      // findChildViewById searches below rootView. A view found with another type fails the cast
      // with ClassCastException, not with the missing-id error.
      EditText dgisAddRoadEventCardDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardDescription == null) {
        break missingId;
      }

      id = R.id.dgisAddRoadEventCardEventLane0;
      View dgisAddRoadEventCardEventLane0 = ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardEventLane0 == null) {
        break missingId;
      }
      // Each lane is bound right after its lookup, so a lane that is not an ImageView fails here,
      // before the later ids are checked.
      DgisAddRoadEventLaneBinding binding_dgisAddRoadEventCardEventLane0 = DgisAddRoadEventLaneBinding.bind(dgisAddRoadEventCardEventLane0);

      id = R.id.dgisAddRoadEventCardEventLane1;
      View dgisAddRoadEventCardEventLane1 = ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardEventLane1 == null) {
        break missingId;
      }
      DgisAddRoadEventLaneBinding binding_dgisAddRoadEventCardEventLane1 = DgisAddRoadEventLaneBinding.bind(dgisAddRoadEventCardEventLane1);

      // Example: if lane 2 is absent, id holds R.id.dgisAddRoadEventCardEventLane2 when the block
      // breaks, and the message names that resource.
      id = R.id.dgisAddRoadEventCardEventLane2;
      View dgisAddRoadEventCardEventLane2 = ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardEventLane2 == null) {
        break missingId;
      }
      DgisAddRoadEventLaneBinding binding_dgisAddRoadEventCardEventLane2 = DgisAddRoadEventLaneBinding.bind(dgisAddRoadEventCardEventLane2);

      id = R.id.dgisAddRoadEventCardEventTypeText;
      TextView dgisAddRoadEventCardEventTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardEventTypeText == null) {
        break missingId;
      }

      id = R.id.dgisAddRoadEventCardEventTypesContainer;
      LinearLayout dgisAddRoadEventCardEventTypesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardEventTypesContainer == null) {
        break missingId;
      }

      id = R.id.dgisAddRoadEventCardLaneText;
      TextView dgisAddRoadEventCardLaneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardLaneText == null) {
        break missingId;
      }

      id = R.id.dgisAddRoadEventCardLanesContainer;
      LinearLayout dgisAddRoadEventCardLanesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardLanesContainer == null) {
        break missingId;
      }

      id = R.id.dgisAddRoadEventCardSpacer;
      View dgisAddRoadEventCardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (dgisAddRoadEventCardSpacer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; rootView is cast to LinearLayout here.
      return new DgisAddRoadEventCardBinding((LinearLayout) rootView,
          dgisAddRoadEventCardDescription, binding_dgisAddRoadEventCardEventLane0,
          binding_dgisAddRoadEventCardEventLane1, binding_dgisAddRoadEventCardEventLane2,
          dgisAddRoadEventCardEventTypeText, dgisAddRoadEventCardEventTypesContainer,
          dgisAddRoadEventCardLaneText, dgisAddRoadEventCardLanesContainer,
          dgisAddRoadEventCardSpacer);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
