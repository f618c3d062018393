/*
 * Wraps a layout whose root is itself a FragmentContainerView and exposes it as both getRoot() and
 * fragmentContainer. There are no child lookups, so bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.sylalio.lanmenix.R;

public final class TalviRioContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private TalviRioContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout parameters, but the root is added
    // separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.offers_subscription_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TalviRioContainerBinding.bind(root);
  }

  @NonNull
  public static TalviRioContainerBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is the parameter name. A root
    // of another type fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new TalviRioContainerBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
