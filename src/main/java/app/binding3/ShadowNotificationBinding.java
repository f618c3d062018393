/*
 * Binds a notification layout whose root is a ShadowContainer holding a close button, a content
 * frame, two icons and four text views. Both inflate overloads end in bind. The one-argument form
 * inflates with no parent and no attach. The three-argument form uses the optional parent only for
 * layout params, unless attachToParent asks for the view to be added. bind requires all eight
 * children, checked in declared order, and stops at the first absent one with a
 * NullPointerException naming its resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.notification.shadowcontainer.ShadowContainer;

public final class ShadowNotificationBinding implements ViewBinding {
  @NonNull
  private final ShadowContainer rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView caption;

  private ShadowNotificationBinding(@NonNull ShadowContainer rootView, @NonNull Button closeButton,
      @NonNull FrameLayout container, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconRight, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView description, @NonNull TextView caption) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives the root no LayoutParams from a parent, so the size attributes
    // on its XML root are ignored until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent,
    // and that root is what bind searches.
    View root = inflater.inflate(LayoutIds.shadowNotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.iconLeft;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ViewIds.iconRight;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // The title id is shared with the item-images binding; lookups stay within this root, so the
      // other layout's title is never picked up.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ShadowContainer throws
      // ClassCastException only once all eight children have been found.
      return new ShadowNotificationBinding((ShadowContainer) rootView, closeButton, container,
          iconLeft, iconRight, title, subtitle, description, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
