/*
 * Binds a caption layout that is merged straight into a parent the caller supplies. inflate adds
 * the layout's title and subtitle text views to parent and then binds parent itself as the root.
 * bind accepts any view that already holds both ids beneath it, and fails on the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TalviRioCaptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private TalviRioCaptionBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The merged layout needs a parent to receive its children, so a null parent fails here with
    // the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the views become
    // descendants of parent and the returned view is not needed.
    inflater.inflate(LayoutIds.caption, parent);
    return bind(parent);
  }

  @NonNull
  public static TalviRioCaptionBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.captionTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.captionSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new TalviRioCaptionBinding(rootView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
