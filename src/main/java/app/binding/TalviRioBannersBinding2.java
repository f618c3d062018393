/*
 * Wraps a banner layout whose root is a LinearLayout and gives typed references to three banner
 * views, an icon, a message text and the root itself. Callers either use inflate, which creates
 * the layout detached from parent and adds it only on request, or pass an existing root to bind.
 * Both paths end in bind, which looks up each child by id and builds the object only if all of
 * them are present. The fields are final and set once, so a binding reflects the view tree as it
 * stood when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

import ru.sylalio.lanmenix.talvirio.ui.view.banner.TalviRioBannerView;

public final class TalviRioBannersBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TalviRioBannerView firstBannerView;

  @NonNull
  public final TalviRioBannerView secondBannerView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TalviRioBannerView thirdBannerView;

  /**
   * Not a separate child: bind passes in the same root object, so this field and getRoot() refer
   * to one LinearLayout.
   */
  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final TextView messageView;

  private TalviRioBannersBinding2(@NonNull LinearLayout rootView,
      @NonNull TalviRioBannerView firstBannerView,
      @NonNull TalviRioBannerView secondBannerView,
      @NonNull AppCompatImageView iconView,
      @NonNull TalviRioBannerView thirdBannerView,
      @NonNull LinearLayout bannerContainer, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.firstBannerView = firstBannerView;
    this.secondBannerView = secondBannerView;
    this.iconView = iconView;
    this.thirdBannerView = thirdBannerView;
    this.bannerContainer = bannerContainer;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioBannersBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // leaves the attach decision to the next step. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioBannersBinding2 bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id it was
    // searching for, so the throw after the block names exactly that view.
    missingId: {
      id = ResourceIds.bannersFirstBannerView;
      TalviRioBannerView firstBannerView = ViewBindings.findChildViewById(rootView, id);
      if (firstBannerView == null) {
        break missingId;
      }

      id = ResourceIds.bannersSecondBannerView;
      TalviRioBannerView secondBannerView = ViewBindings.findChildViewById(rootView, id);
      if (secondBannerView == null) {
        break missingId;
      }

      id = ResourceIds.bannersIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.bannersThirdBannerView;
      TalviRioBannerView thirdBannerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdBannerView == null) {
        break missingId;
      }

      // The root is reused rather than looked up, and id is not reassigned. The cast throws
      // ClassCastException if the root is not a LinearLayout, and it runs before messageView is
      // searched.
      LinearLayout bannerContainer = (LinearLayout) rootView;

      id = ResourceIds.bannersMessageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new TalviRioBannersBinding2((LinearLayout) rootView, firstBannerView,
          secondBannerView, iconView, thirdBannerView, bannerContainer, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
