/*
 * Binds an item layout with two images and two lines of text. inflate creates the root detached
 * under an optional parent, attaches it only when asked, and hands it to bind. bind first casts
 * the root to ConstraintLayout, which it exposes both as the private root and as content. It then
 * requires the left image, right image, title and caption children in that order. The first one
 * missing is named in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, as cast at the start of bind, not at a child view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the caption id, not from a subtitle id, so the field name and the resource name
   * differ.
   */
  @NonNull
  public final TextView subtitleText;

  private ItemImagesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.content = content;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemImages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child is
      // looked up, so no missing-view message appears in that case.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // The notification binding looks up this same title id; each lookup is limited to its own
      // root, so the two layouts do not clash.
      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemImagesBinding((ConstraintLayout) rootView, content, imageLeft, imageRight,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
