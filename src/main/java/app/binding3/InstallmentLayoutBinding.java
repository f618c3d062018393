/*
 * Binds an installment screen whose NestedScrollView root contains an image, a
 * LanmenixInstallmentProgressGroupView, a LanmenixButtonMain, a LinearLayout container and three
 * text views. inflate creates the root and passes it to bind. bind resolves seven children in
 * order and returns a holder, or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;
import ru.sylalio.lanmenix.designsystem.installment.LanmenixInstallmentProgressGroupView;

public final class InstallmentLayoutBinding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView; callers reach it only through getRoot().
   */
  private final NestedScrollView rootView;

  public final AppCompatImageView image;

  public final LanmenixInstallmentProgressGroupView progressGroup;

  public final LanmenixButtonMain button;

  public final LinearLayout container;

  public final TextView subtitleText;

  public final AppCompatTextView titleText;

  public final TextView footerText;

  private InstallmentLayoutBinding(NestedScrollView rootView, AppCompatImageView image,
      LanmenixInstallmentProgressGroupView progressGroup, LanmenixButtonMain button,
      LinearLayout container, TextView subtitleText, AppCompatTextView titleText,
      TextView footerText) {
    this.rootView = rootView;
    this.image = image;
    this.progressGroup = progressGroup;
    this.button = button;
    this.container = container;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static InstallmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the caller's flag alone decides whether addView runs; with
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.installment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InstallmentLayoutBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // No cast of the root happens before the lookups, so a missing child is reported before a
      // wrong root type would be.
      id = ViewIds.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.progressGroup;
      LanmenixInstallmentProgressGroupView progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = ViewIds.button;
      LanmenixButtonMain button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      // titleText is typed AppCompatTextView while the other two texts are plain TextView, so a
      // view under this id that is not an AppCompatTextView throws ClassCastException on this
      // assignment.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a NestedScrollView fails
      // here with ClassCastException.
      return new InstallmentLayoutBinding((NestedScrollView) rootView, image, progressGroup, button, container, subtitleText, titleText, footerText);
    }
    // id holds the id of the lookup that broke out, so the message names exactly one missing view,
    // the first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
