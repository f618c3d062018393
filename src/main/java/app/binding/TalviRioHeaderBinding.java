/*
 * Binds a header layout merged into a parent the caller supplies, giving typed access to a spacer,
 * a title, leading and trailing icons, a value text and a caption. inflate requires a parent,
 * inflates the layout into it, then binds parent itself, so getRoot returns that parent rather
 * than a view created by this layout. bind checks the six ids in declaration order and throws on
 * the first one it cannot find beneath the given root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TalviRioHeaderBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the layout was merged into, not a
   * type fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space spacerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView leadingIconView;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final AppCompatImageView trailingIconView;

  @NonNull
  public final TextView captionView;

  private TalviRioHeaderBinding(@NonNull View rootView, @NonNull Space spacerView,
      @NonNull TextView titleView, @NonNull AppCompatImageView leadingIconView,
      @NonNull AppCompatTextView valueView, @NonNull AppCompatImageView trailingIconView,
      @NonNull TextView captionView) {
    this.rootView = rootView;
    this.spacerView = spacerView;
    this.titleView = titleView;
    this.leadingIconView = leadingIconView;
    this.valueView = valueView;
    this.trailingIconView = trailingIconView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate has no detached mode: the layout's children need a parent to land in, so null is
    // rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.header, parent);
    // Binding parent works because the merged children are now found among parent's descendants.
    // If parent already held other views with the same ids, the lookups may return those instead.
    return bind(parent);
  }

  @NonNull
  public static TalviRioHeaderBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.headerSpacerView;
      Space spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = ViewIds.headerTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.headerLeadingIconView;
      AppCompatImageView leadingIconView = ViewBindings.findChildViewById(rootView, id);
      if (leadingIconView == null) {
        break missingId;
      }

      id = ViewIds.headerValueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.headerTrailingIconView;
      AppCompatImageView trailingIconView = ViewBindings.findChildViewById(rootView, id);
      if (trailingIconView == null) {
        break missingId;
      }

      id = ViewIds.headerCaptionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      return new TalviRioHeaderBinding(rootView, spacerView, titleView, leadingIconView,
          valueView, trailingIconView, captionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
