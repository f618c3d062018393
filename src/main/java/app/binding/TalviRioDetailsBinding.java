/*
 * Holds typed references to each named view of a details screen whose root is a FrameLayout. These
 * include a toolbar, period and delivery views, two one-line data cards, a list, a total-amount
 * footer, three buttons, dividers and a blocking progress bar. inflate creates the layout without
 * attaching it, attaches only on request, and hands the root to bind. bind resolves fifteen child
 * ids in a fixed order and either builds the binding with all of them or throws, naming the first
 * id it could not find. Instances are immutable after construction, and callers read the public
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;
import ru.sylalio.lanmenix.talvirio.ui.view.card.TalviRioOneLineDataCardView;
import ru.sylalio.lanmenix.talvirio.ui.view.delivery.TalviRioDeliveryView;
import ru.sylalio.lanmenix.talvirio.ui.view.footer.TalviRioTotalAmountFooterView;
import ru.sylalio.lanmenix.talvirio.ui.view.period.TalviRioSettingPeriodView;

public final class TalviRioDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). getRoot() narrows ViewBinding's View return type
   * to FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout periodContainer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button addButton;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TalviRioDeliveryView deliveryView;

  @NonNull
  public final TalviRioSettingPeriodView periodView;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final LanmenixToolbar toolbar;

  /**
   * primaryCardView and secondaryCardView share a type and differ only by the id bind uses to find
   * them. Swapping their ids in the layout would swap these two fields with no error.
   */
  @NonNull
  public final TalviRioOneLineDataCardView primaryCardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TalviRioTotalAmountFooterView totalAmountFooterView;

  @NonNull
  public final TalviRioOneLineDataCardView secondaryCardView;

  /**
   * The constructor is private, so an instance can only come from bind, which passes only non-null
   * views.
   */
  private TalviRioDetailsBinding(@NonNull FrameLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull LinearLayout periodContainer,
      @NonNull Button saveButton, @NonNull Button deleteButton, @NonNull Button addButton,
      @NonNull View footerDivider, @NonNull TalviRioDeliveryView deliveryView,
      @NonNull TalviRioSettingPeriodView periodView,
      @NonNull ProgressBarWithBlockingView progressBar, @NonNull LanmenixToolbar toolbar,
      @NonNull TalviRioOneLineDataCardView primaryCardView,
      @NonNull RecyclerView recyclerView,
      @NonNull TalviRioTotalAmountFooterView totalAmountFooterView,
      @NonNull TalviRioOneLineDataCardView secondaryCardView) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.periodContainer = periodContainer;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.addButton = addButton;
    this.footerDivider = footerDivider;
    this.deliveryView = deliveryView;
    this.periodView = periodView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.primaryCardView = primaryCardView;
    this.recyclerView = recyclerView;
    this.totalAmountFooterView = totalAmountFooterView;
    this.secondaryCardView = secondaryCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioDetailsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Lookups run in field order, and each one first stores its id so that a break leaves id
    // naming the view just missed. Example: if the save button is absent, the three lookups before
    // it succeed, id becomes detailsSaveButton, the null check breaks, and the remaining eleven
    // ids are never searched.
    missingId: {
      id = ResourceIds.detailsTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.detailsBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.detailsPeriodContainer;
      LinearLayout periodContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodContainer == null) {
        break missingId;
      }

      id = ResourceIds.detailsSaveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.detailsDeleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ResourceIds.detailsAddButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.detailsFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ResourceIds.detailsDeliveryView;
      TalviRioDeliveryView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = ResourceIds.detailsPeriodView;
      TalviRioSettingPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = ResourceIds.detailsProgressBar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.detailsToolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.detailsPrimaryCardView;
      TalviRioOneLineDataCardView primaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryCardView == null) {
        break missingId;
      }

      id = ResourceIds.detailsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.detailsTotalAmountFooterView;
      TalviRioTotalAmountFooterView totalAmountFooterView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountFooterView == null) {
        break missingId;
      }

      id = ResourceIds.detailsSecondaryCardView;
      TalviRioOneLineDataCardView secondaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCardView == null) {
        break missingId;
      }

      // The cast runs only after all fifteen children are found. It requires the root to be a
      // FrameLayout; any other root type throws ClassCastException here.
      return new TalviRioDetailsBinding((FrameLayout) rootView, topDivider, bottomDivider,
          periodContainer, saveButton, deleteButton, addButton, footerDivider, deliveryView,
          periodView, progressBar, toolbar, primaryCardView, recyclerView, totalAmountFooterView,
          secondaryCardView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the exception message identifies the missing view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
