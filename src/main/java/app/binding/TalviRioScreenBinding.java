/*
 * Binds every view of the offers_subscription_screen layout, whose root is a FrameLayout, into
 * twenty-five typed fields. inflate builds the tree and calls bind. bind resolves each child ID in
 * a fixed order inside one labeled block and returns a binding only when all twenty-five are
 * present. Otherwise it throws an exception naming the first absent ID. The binding keeps no state
 * beyond these references, and the root stays private behind getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;
import ru.sylalio.lanmenix.designsystem.order.LanmenixErrorInformerView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;
import ru.sylalio.lanmenix.talvirio.ui.view.footer.TalviRioTotalAmountFooterView;

public final class TalviRioScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptySubtitle;

  /**
   * This view and secondErrorInformer are separate views bound from different IDs, error_informer
   * and second_error_informer. bind requires both of them.
   */
  @NonNull
  public final LanmenixErrorInformerView errorInformer;

  /**
   * Declared as a plain View, so any view class found under the divider ID is accepted and no
   * subclass cast can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView counterText;

  /**
   * Bound from screen_summary_layout as a ConstraintLayout. The field of the same name in
   * TalviRioContentBinding is a LinearLayout bound from content_summary_layout, so the two are not
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final LanmenixToolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerSubtitle;

  @NonNull
  public final LanmenixErrorInformerView secondErrorInformer;

  /**
   * Like the summary layout, progress bar, toolbar and footer, this list uses a screen_ prefixed
   * ID. That keeps it distinct from the content_ prefixed views of the same names.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TalviRioTotalAmountFooterView totalAmountFooter;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final AppCompatImageView bottomIcon;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final TextView bottomSubtitle;

  private TalviRioScreenBinding(@NonNull FrameLayout rootView,
      @NonNull Button retryButton, @NonNull FrameLayout loadingContainer,
      @NonNull AppCompatImageView emptyIcon, @NonNull TextView emptyTitle,
      @NonNull TextView emptySubtitle, @NonNull LanmenixErrorInformerView errorInformer,
      @NonNull View divider, @NonNull Button actionButton, @NonNull TextView counterText,
      @NonNull ConstraintLayout summaryLayout, @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull LanmenixToolbar toolbar, @NonNull FrameLayout contentFrame,
      @NonNull AppCompatImageView bannerIcon, @NonNull TextView bannerTitle,
      @NonNull TextView bannerSubtitle, @NonNull LanmenixErrorInformerView secondErrorInformer,
      @NonNull RecyclerView itemsList, @NonNull TextView totalLabel,
      @NonNull TalviRioTotalAmountFooterView totalAmountFooter,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout bottomContainer,
      @NonNull AppCompatImageView bottomIcon, @NonNull TextView bottomTitle,
      @NonNull TextView bottomSubtitle) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.loadingContainer = loadingContainer;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.emptySubtitle = emptySubtitle;
    this.errorInformer = errorInformer;
    this.divider = divider;
    this.actionButton = actionButton;
    this.counterText = counterText;
    this.summaryLayout = summaryLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.bannerIcon = bannerIcon;
    this.bannerTitle = bannerTitle;
    this.bannerSubtitle = bannerSubtitle;
    this.secondErrorInformer = secondErrorInformer;
    this.itemsList = itemsList;
    this.totalLabel = totalLabel;
    this.totalAmountFooter = totalAmountFooter;
    this.scrollView = scrollView;
    this.bottomContainer = bottomContainer;
    this.bottomIcon = bottomIcon;
    this.bottomTitle = bottomTitle;
    this.bottomSubtitle = bottomSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout parameters. When attachToParent
    // is true, the following addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.offers_subscription_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TalviRioScreenBinding.bind(root);
  }

  @NonNull
  public static TalviRioScreenBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one exit. id is set before each search, so a null result breaks out with
    // id still naming the missing view. For example, if the layout lacks banner_title, the lookups
    // from retry_button through banner_icon succeed and id becomes R.id.banner_title. The null
    // result then breaks out, the message names banner_title, and the ten later views are never
    // looked up.
    missingId: {
      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.error_informer;
      LanmenixErrorInformerView errorInformer = ViewBindings.findChildViewById(rootView, id);
      if (errorInformer == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the target type is View, a view of any class with this ID satisfies the check.
      // Only its absence can stop binding here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.screen_summary_layout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.screen_progress_bar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.screen_toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.banner_subtitle;
      TextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      id = R.id.second_error_informer;
      LanmenixErrorInformerView secondErrorInformer = ViewBindings.findChildViewById(rootView, id);
      if (secondErrorInformer == null) {
        break missingId;
      }

      id = R.id.screen_items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.screen_total_amount_footer;
      TalviRioTotalAmountFooterView totalAmountFooter = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountFooter == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      AppCompatImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle;
      TextView bottomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitle == null) {
        break missingId;
      }

      // Reached only after all twenty-five children are found. The FrameLayout cast of the root
      // comes last, so a wrong root type throws ClassCastException rather than the missing-view
      // error.
      return new TalviRioScreenBinding((FrameLayout) rootView, retryButton,
          loadingContainer, emptyIcon, emptyTitle, emptySubtitle, errorInformer, divider,
          actionButton, counterText, summaryLayout, progressBar, toolbar, contentFrame, bannerIcon,
          bannerTitle, bannerSubtitle, secondErrorInformer, itemsList, totalLabel,
          totalAmountFooter, scrollView, bottomContainer, bottomIcon, bottomTitle, bottomSubtitle);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
