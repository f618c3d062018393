/*
 * Binds the views of the offers_subscription_banners layout to typed fields, so callers reach five
 * banner views, an inner LinearLayout, a button and the ConstraintLayout root without repeated
 * lookups. inflate builds the view tree and hands its root to bind. bind finds each child by ID in
 * a fixed order and either builds the binding or throws an exception naming the first ID it could
 * not find. The container field holds the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;
import ru.sylalio.lanmenix.talvirio.ui.view.banner.TalviRioBannerView;

public final class TalviRioBannersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TalviRioBannerView firstBanner;

  @NonNull
  public final TalviRioBannerView secondBanner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final TalviRioBannerView thirdBanner;

  @NonNull
  public final TalviRioBannerView fourthBanner;

  @NonNull
  public final TalviRioBannerView fifthBanner;

  @NonNull
  public final Button button;

  /**
   * Not a separate child: bind fills it with the root view cast again, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  private TalviRioBannersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TalviRioBannerView firstBanner,
      @NonNull TalviRioBannerView secondBanner, @NonNull LinearLayout bannerContainer,
      @NonNull TalviRioBannerView thirdBanner,
      @NonNull TalviRioBannerView fourthBanner,
      @NonNull TalviRioBannerView fifthBanner, @NonNull Button button,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.firstBanner = firstBanner;
    this.secondBanner = secondBanner;
    this.bannerContainer = bannerContainer;
    this.thirdBanner = thirdBanner;
    this.fourthBanner = fourthBanner;
    this.fifthBanner = fifthBanner;
    this.button = button;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters for the
    // root without adding it. The addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.offers_subscription_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TalviRioBannersBinding.bind(root);
  }

  @NonNull
  public static TalviRioBannersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one exit. Each step stores the ID it is about to search
    // in id before it can break, so the code after the block knows which view was absent. Lookups
    // run in the order below, so only the first missing ID is reported.
    missingId: {
      id = R.id.first_banner;
      TalviRioBannerView firstBanner = ViewBindings.findChildViewById(rootView, id);
      if (firstBanner == null) {
        break missingId;
      }

      id = R.id.second_banner;
      TalviRioBannerView secondBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondBanner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.third_banner;
      TalviRioBannerView thirdBanner = ViewBindings.findChildViewById(rootView, id);
      if (thirdBanner == null) {
        break missingId;
      }

      id = R.id.fourth_banner;
      TalviRioBannerView fourthBanner = ViewBindings.findChildViewById(rootView, id);
      if (fourthBanner == null) {
        break missingId;
      }

      id = R.id.fifth_banner;
      TalviRioBannerView fifthBanner = ViewBindings.findChildViewById(rootView, id);
      if (fifthBanner == null) {
        break missingId;
      }

      id = R.id.banners_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout raises
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new TalviRioBannersBinding((ConstraintLayout) rootView, firstBanner,
          secondBanner, bannerContainer, thirdBanner, fourthBanner, fifthBanner, button,
          container);
    }
    // Reached only through a break. getResourceName turns the numeric ID held in id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
