/*
 * Holds typed references to the nine child views of the buttons-barrier layout, which sit under a
 * ConstraintLayout root. Callers either call inflate, which builds the layout and hands its root
 * to bind, or call bind directly on a view they already have. bind looks the children up one at a
 * time. It either returns a binding holding every one of them or throws, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public final class ButtonsBarrierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanmenixButtonMain mainButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final LanmenixButtonMain firstButton;

  @NonNull
  public final LanmenixButtonMain secondButton;

  @NonNull
  public final TextView footerText;

  /**
   * Only bind calls this private constructor, and only after every view has been found.
   */
  private ButtonsBarrierBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanmenixButtonMain mainButton, @NonNull Barrier barrier, @NonNull Group group,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView badgeImage, @NonNull LanmenixButtonMain firstButton,
      @NonNull LanmenixButtonMain secondButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.barrier = barrier;
    this.group = group;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root itself, so parent only supplies the
   * LayoutParams and the view is attached only on request. parent must be non-null whenever
   * attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static ButtonsBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.buttonsBarrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. The root is cast to ConstraintLayout
   * only after all nine are found, and that cast throws ClassCastException if the root is another
   * type.
   */
  @NonNull
  public static ButtonsBarrierBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.mainButton;
      LanmenixButtonMain mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.buttonsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.buttonsIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.firstButton;
      LanmenixButtonMain firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      LanmenixButtonMain secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ButtonsBarrierBinding((ConstraintLayout) rootView, mainButton, barrier, group,
          titleText, iconImage, badgeImage, firstButton, secondButton, footerText);
    }
    // id still holds the last id tried, which is the missing one. If mainButton and barrier exist
    // but group does not, the message names the group's resource in package:id/name form.
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
