/*
 * Turns the talvirio_created_info layout into typed references to its root, banner and button.
 * Each inflate overload builds the view tree, adds it to a parent when asked, then passes it to
 * bind. bind finds both views by id and throws if either is missing.
 */
package offersbinding;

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
import ru.sylalio.lanmenix.talvirio.ui.view.banner.TalviRioBannerView;

/** The view binding of res/layout/talvirio_created_info.xml (its bound views only). */
public final class ShCartBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TalviRioBannerView banner;
  @NonNull
  public final Button button;

  private ShCartBottomSheetItemBinding(@NonNull LinearLayout rootView, @NonNull TalviRioBannerView banner, @NonNull Button button) {
    this.rootView = rootView;
    this.banner = banner;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShCartBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShCartBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ShCartBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand means bind always gets the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.talvirio_created_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShCartBottomSheetItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the view that was not found;
    // a missing button reports the name of talvirio_created_info_button.
    missingId: {
      id = R.id.talvirio_created_info_banner;
      TalviRioBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.talvirio_created_info_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout, or this cast throws.
      return new ShCartBottomSheetItemBinding((LinearLayout) rootView, banner, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
