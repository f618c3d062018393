/*
 * Builds, in code, a single FrameLayout that fills its parent in both directions. It carries a
 * fixed id so child fragments can be placed into it, and the binding exposes only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources2.ViewIds;

/**
 * A container for child fragments: one FrameLayout with the id {@code container}.
 */
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    // A FragmentManager finds a target container by view id. Without this id, transactions aimed
    // at ViewIds.container could not find this frame.
    root.setId(ViewIds.container);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentContainerBinding(root);
  }
}
