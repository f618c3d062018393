/*
 * Binds a layout made of a FrameLayout root and one ImageView, either by inflating the single
 * image layout or by wrapping a view inflated elsewhere.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleImageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView image;

  private SingleImageBinding(FrameLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SingleImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the return value is the FrameLayout root itself. addView follows
    // only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the image lookup
      // has succeeded.
      return new SingleImageBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
