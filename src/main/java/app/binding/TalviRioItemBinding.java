/*
 * Binds a title, a subtitle and an icon from the offers_subscription_item layout. That layout is
 * merged into a caller-supplied parent and has no root of its own. inflate adds the layout's
 * children to the parent and then binds against that parent, so the binding's root is the parent
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;

public final class TalviRioItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the layout was merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  private TalviRioItemBinding(@NonNull View rootView, @NonNull TextView subtitleText,
      @NonNull AppCompatImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioItemBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the subtitle, icon and title in that order. The first one not found is named in the
    // exception thrown after the block.
    missingId: {
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TalviRioItemBinding(rootView, subtitleText, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Merge layout: inflated straight into the parent, which becomes the root.
  @NonNull
  public static TalviRioItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children directly to parent, so this method has
    // no attach flag and binds the parent itself.
    inflater.inflate(R.layout.offers_subscription_item, parent);
    return bind(parent);
  }
}
