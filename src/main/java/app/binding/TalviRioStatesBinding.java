/*
 * Binds the offers_subscription_states layout, a FrameLayout root holding a toolbar, a progress
 * bar, a button, an inner frame and three state views. bind looks up seven child IDs in a fixed
 * order and throws an exception naming the first one absent. inflate creates the tree and hands
 * the root to bind. The container field is the root cast again, so it and getRoot() refer to the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;
import ru.sylalio.lanmenix.talvirio.ui.view.absent.TalviRioAbsentView;
import ru.sylalio.lanmenix.talvirio.ui.view.available.TalviRioAvailableView;
import ru.sylalio.lanmenix.talvirio.ui.view.reduce.TalviRioReduceView;

public final class TalviRioStatesBinding implements ViewBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TalviRioAbsentView absentView;

  @NonNull
  public final TalviRioAvailableView availableView;

  @NonNull
  public final FrameLayout container;

  /**
   * A child found by the frame ID, distinct from container, which is the root itself, although
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final LanmenixToolbar toolbar;

  @NonNull
  public final TalviRioReduceView reduceView;

  @NonNull
  private final FrameLayout rootView;

  /**
   * The field declaration order differs from this parameter order and does not matter. What
   * matters is that the call in bind passes its arguments in this order. frame and container share
   * the FrameLayout type, so swapping them would still compile but bind the wrong views.
   */
  private TalviRioStatesBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout frame,
      @NonNull Button button,
      @NonNull TalviRioAbsentView absentView,
      @NonNull TalviRioAvailableView availableView,
      @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull LanmenixToolbar toolbar,
      @NonNull TalviRioReduceView reduceView,
      @NonNull FrameLayout container
  ) {
    this.rootView = rootView;
    this.frame = frame;
    this.button = button;
    this.absentView = absentView;
    this.availableView = availableView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.reduceView = reduceView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioStatesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a null result breaks out with id naming the missing view.
    // For example, if states_button is absent, frame is found first, id becomes
    // R.id.states_button, and the five later lookups never run.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.states_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.absent_view;
      TalviRioAbsentView absentView = ViewBindings.findChildViewById(rootView, id);
      if (absentView == null) {
        break missingId;
      }

      id = R.id.available_view;
      TalviRioAvailableView availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }

      id = R.id.states_progress_bar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.states_toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reduce_view;
      TalviRioReduceView reduceView = ViewBindings.findChildViewById(rootView, id);
      if (reduceView == null) {
        break missingId;
      }

      // The root is not looked up but cast. A root that is not a FrameLayout throws
      // ClassCastException here, after all seven children were found.
      FrameLayout container = (FrameLayout) rootView;

      return new TalviRioStatesBinding((FrameLayout) rootView, frame, button,
          absentView, availableView, progressBar, toolbar, reduceView, container);
    }
    // Converts the numeric ID into its readable resource name so the exception reports which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TalviRioStatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout parameters. The addView
    // below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.offers_subscription_states, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TalviRioStatesBinding.bind(root);
  }
}
