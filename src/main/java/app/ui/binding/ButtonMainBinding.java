/*
 * Builds, in code, a full-width FrameLayout holding one MaterialButton and wraps both in a
 * binding. The constructor is private, so inflate is the only way to get one. The button starts
 * with the permission-allow text, which callers can replace through the public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * A sheet's main action: one full-width button ({@code button}) in a frame.
 */
public final class ButtonMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  private ButtonMainBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent is dereferenced and must be non-null. The button's
   * MATCH_PARENT width makes it fill the frame.
   */
  @NonNull
  public static ButtonMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    MaterialButton button = new MaterialButton(inflater.getContext());
    button.setText(ru.sylalio.lanmenix.R.string.health_permission_allow);
    root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new ButtonMainBinding(root, button);
  }
}
