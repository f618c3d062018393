/*
 * Builds only an empty vertical LinearLayout, full width and wrapping its height, and wraps it in
 * a binding whose sole view is that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Content of an informational sheet whose image and texts the sheet itself shows: an empty vertical list.
 */
public final class ImageTextListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ImageTextListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No children are created here, so anything shown inside has to be added to getRoot after
   * inflate. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new ImageTextListBinding(root);
  }
}
