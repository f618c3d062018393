/*
 * Gives typed access to an icon and a label inside a FrameLayout-rooted layout. inflate builds the
 * layout detached, adds it to parent only when asked, and delegates to bind. bind requires both
 * child ids to exist below the root and the root to be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TalviRioIconTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView labelView;

  private TalviRioIconTextBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. The layout then gets no parent-derived
    // layout params until it is added somewhere.
    View root = inflater.inflate(LayoutIds.iconText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioIconTextBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // If iconView is missing, the label is never searched, so the exception names the icon id in
    // that case even when both views are absent.
    missingId: {
      id = ViewIds.iconTextIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.iconTextLabelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new TalviRioIconTextBinding((FrameLayout) rootView, iconView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
