package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixPlaceholderView;
import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixViewSwitcher;

/**
 * Holds the empty, error and loading placeholders and the content inside an LanmenixViewSwitcher
 * root.
 */
public final class SkeletonSwitcherBinding implements ViewBinding {
  private final LanmenixViewSwitcher rootView;

  public final LanmenixPlaceholderView emptyPlaceholder;

  public final ConstraintLayout content;

  public final LanmenixPlaceholderView errorPlaceholder;

  public final LanmenixPlaceholderView loadingPlaceholder;

  private SkeletonSwitcherBinding(LanmenixViewSwitcher rootView,
      LanmenixPlaceholderView emptyPlaceholder, ConstraintLayout content,
      LanmenixPlaceholderView errorPlaceholder, LanmenixPlaceholderView loadingPlaceholder) {
    this.rootView = rootView;
    this.emptyPlaceholder = emptyPlaceholder;
    this.content = content;
    this.errorPlaceholder = errorPlaceholder;
    this.loadingPlaceholder = loadingPlaceholder;
  }

  @Override
  public LanmenixViewSwitcher getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so this only binds an existing tree; all four children are
   * required, and the first missing id is named in the thrown exception.
   */
  public static SkeletonSwitcherBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.emptyPlaceholder;
      LanmenixPlaceholderView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.errorPlaceholder;
      LanmenixPlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.loadingPlaceholder;
      LanmenixPlaceholderView loadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlaceholder == null) {
        break missingId;
      }

      // The cast to LanmenixViewSwitcher happens only after every child is found, so a wrong root
      // type with all ids present still throws ClassCastException.
      return new SkeletonSwitcherBinding((LanmenixViewSwitcher) rootView, emptyPlaceholder,
          content, errorPlaceholder, loadingPlaceholder);
    }
    // id holds the id whose lookup returned null when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
