/*
 * Wraps a layout with a text view and two images. inflate creates a detached root under the
 * optional parent, attaches it only on request, and passes it to bind. bind resolves the leading
 * image, then the trailing image, then the text. It casts the root to ConstraintLayout only when
 * building the result, so a missing child is reported before a wrong root type would be.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the leading-image id, while its partner imageRight comes from the trailing-image
   * id.
   */
  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final TextView textView;

  private ImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.imageText, parent, false);
    // Adding the view by hand after a detached inflate keeps root equal to the layout's own root,
    // not to parent, which is what bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.leadingImage;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.trailingImage;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, but
      // only once all three children have been found.
      return new ImageTextBinding((ConstraintLayout) rootView, imageLeft, imageRight, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
