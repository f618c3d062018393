/*
 * Binds the cancel dialog's layout to typed button fields. inflate builds the view detached,
 * attaches it only if asked, then hands the root to bind. bind looks up the three buttons in order
 * inside a labeled block. The first null breaks out with id still holding that button's id, and
 * the code after the block throws a NullPointerException. A root that is not a LinearLayout fails
 * with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;

/**
 * Binds the subscription cancel dialog (fragment_talvi_rio_cancel): its confirm, keep and close buttons.
 */
public final class FragmentTalviRioCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button dismissButton;

  /**
   * Private: instances come only from bind, after every button has been found.
   */
  private FragmentTalviRioCancelBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull Button negativeButton, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.negativeButton = negativeButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalviRioCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false whatever attachToParent says, so the root's layout params resolve
    // against parent, and the view is added once, by addView below.
    View root = inflater.inflate(R.layout.fragment_talvi_rio_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalviRioCancelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // The first missing button is reported by its id name.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      id = R.id.dismissButton;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      // Reached only when all three lookups returned a view.
      return new FragmentTalviRioCancelBinding((LinearLayout) rootView, confirmButton, negativeButton, dismissButton);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
