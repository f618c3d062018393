/*
 * Holds typed references to the views of the offers_subscription_content layout, whose root is a
 * LinearLayout: buttons, cards, lists, a segmented control, a delivery view, a totals footer, a
 * toolbar and a progress bar. inflate creates the tree and passes its root to bind. bind resolves
 * thirteen child IDs one after another and fails on the first that is absent. None of these views
 * is optional, so a layout variant that drops any of these IDs makes binding throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.R;
import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.segment.SegmentedControlView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;
import ru.sylalio.lanmenix.talvirio.ui.view.card.TalviRioTwoLineDataCardView;
import ru.sylalio.lanmenix.talvirio.ui.view.delivery.TalviRioDeliveryView;
import ru.sylalio.lanmenix.talvirio.ui.view.footer.TalviRioTotalAmountFooterView;

public final class TalviRioContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ID below the root rather than taken from the root itself, so it is a child
   * LinearLayout inside the one getRoot() returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LanmenixButtonMain primaryButton;

  @NonNull
  public final LanmenixButtonMain secondaryButton;

  /**
   * The IDs for this layout, the footer, the items list, the progress bar and the toolbar carry a
   * content_ prefix. They are kept apart from the screen_ IDs that TalviRioScreenBinding looks up
   * for fields with the same names.
   */
  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TalviRioTotalAmountFooterView totalAmountFooter;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TalviRioTwoLineDataCardView firstCard;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final TalviRioDeliveryView deliveryView;

  @NonNull
  public final LanmenixToolbar toolbar;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final SegmentedControlView segmentedControl;

  @NonNull
  public final TalviRioTwoLineDataCardView secondCard;

  private TalviRioContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LanmenixButtonMain primaryButton,
      @NonNull LanmenixButtonMain secondaryButton, @NonNull LinearLayout summaryLayout,
      @NonNull TalviRioTotalAmountFooterView totalAmountFooter,
      @NonNull RecyclerView itemsList, @NonNull TalviRioTwoLineDataCardView firstCard,
      @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull TalviRioDeliveryView deliveryView, @NonNull LanmenixToolbar toolbar,
      @NonNull RecyclerView optionsList, @NonNull SegmentedControlView segmentedControl,
      @NonNull TalviRioTwoLineDataCardView secondCard) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.summaryLayout = summaryLayout;
    this.totalAmountFooter = totalAmountFooter;
    this.itemsList = itemsList;
    this.firstCard = firstCard;
    this.progressBar = progressBar;
    this.deliveryView = deliveryView;
    this.toolbar = toolbar;
    this.optionsList = optionsList;
    this.segmentedControl = segmentedControl;
    this.secondCard = secondCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent may be null, in which case attachToParent must be false, because the addView
    // below would otherwise be called on null.
    View root = inflater.inflate(R.layout.offers_subscription_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TalviRioContentBinding.bind(root);
  }

  @NonNull
  public static TalviRioContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID it is about to search into id before a possible break, so after the
    // block id names the view that was not found. For example, if content_layout and
    // primary_button are found but secondary_button is not, id holds R.id.secondary_button at the
    // break. The message then names that view, and the ten later lookups never run.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      LanmenixButtonMain primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      LanmenixButtonMain secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content_summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.content_total_amount_footer;
      TalviRioTotalAmountFooterView totalAmountFooter = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountFooter == null) {
        break missingId;
      }

      id = R.id.content_items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.first_card;
      TalviRioTwoLineDataCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.delivery_view;
      TalviRioDeliveryView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = R.id.content_toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      SegmentedControlView segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.second_card;
      TalviRioTwoLineDataCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen lookups succeed. A root of
      // another type therefore throws ClassCastException instead of the missing-view error.
      return new TalviRioContentBinding((LinearLayout) rootView, contentLayout,
          primaryButton, secondaryButton, summaryLayout, totalAmountFooter, itemsList, firstCard,
          progressBar, deliveryView, toolbar, optionsList, segmentedControl, secondCard);
    }
    // getResourceName converts the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
