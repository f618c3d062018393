/*
 * Binds the installment informer layout from the design-system resources. inflate builds it
 * detached, optionally adds it to parent, and bind resolves two images, the progress group view
 * and two text views. The root is stored twice, as rootView and as container, so code that sizes
 * or styles container changes the root. Each lookup must succeed in turn, and the first id that
 * fails is named in the thrown NullPointerException.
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

import ru.sylalio.lanmenix.designsystem.installment.LanmenixInstallmentProgressGroupView;

public final class InstallmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  /**
   * This is not a separate child: bind assigns the cast root here, so container and getRoot()
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LanmenixInstallmentProgressGroupView progressView;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView amountText;

  private InstallmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull ConstraintLayout container,
      @NonNull LanmenixInstallmentProgressGroupView progressView, @NonNull TextView percentText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.container = container;
    this.progressView = progressView;
    this.percentText = percentText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent throws a NullPointerException at addView.
    // Its own layout: LayoutIds.installment is InstallmentLayoutBinding's (a NestedScrollView root).
    View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.installment_informer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.installmentImageLeft;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.installmentImageRight;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // The cast comes after the two image lookups, so a root of the wrong type raises
      // ClassCastException only once both images were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The progress view must be an LanmenixInstallmentProgressGroupView, because the found view
      // is assigned to that type.
      id = ViewIds.progressView;
      LanmenixInstallmentProgressGroupView progressView =
          ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = ViewIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; the same object already passed this cast for
      // container, so it cannot fail here.
      return new InstallmentBinding((ConstraintLayout) rootView, imageLeft, imageRight, container,
          progressView, percentText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
