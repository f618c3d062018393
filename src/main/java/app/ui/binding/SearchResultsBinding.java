/*
 * Binds a layout whose ConstraintLayout root holds a toolbar, a search view, four RecyclerViews,
 * three Groups, a LinearLayoutCompat, a progress view, a button and four text views. inflate
 * builds it from LayoutIds.searchResults and passes the root to bind, which resolves sixteen
 * children by id in a fixed order. Either every field is filled with a non-null view or bind
 * throws, so callers can use the fields without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

/**
 * Fields are public and final: callers read views straight off the binding, and the set cannot
 * change after bind.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Groups are ConstraintLayout helpers. Setting visibility on one applies it to every view it
   * references, and they draw nothing themselves.
   */
  @NonNull
  public final Group filterGroup;

  @NonNull
  public final Group resultsGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final LinearLayoutCompat chipsLayout;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final RecyclerView suggestionsList;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LanmenixSearchWithButtonsView searchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LanmenixToolbar toolbar;

  /**
   * Private; the only way in is through bind, after all sixteen lookups succeed.
   */
  private SearchResultsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull Group filterGroup, @NonNull Group resultsGroup, @NonNull Group emptyGroup,
      @NonNull LinearLayoutCompat chipsLayout, @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull RecyclerView categoriesList, @NonNull RecyclerView productsList,
      @NonNull RecyclerView suggestionsList, @NonNull RecyclerView historyList,
      @NonNull LanmenixSearchWithButtonsView searchView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView messageText,
      @NonNull LanmenixToolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.filterGroup = filterGroup;
    this.resultsGroup = resultsGroup;
    this.emptyGroup = emptyGroup;
    this.chipsLayout = chipsLayout;
    this.progressBar = progressBar;
    this.categoriesList = categoriesList;
    this.productsList = productsList;
    this.suggestionsList = suggestionsList;
    this.historyList = historyList;
    this.searchView = searchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the root by hand when attachToParent is true, so parent must then
   * be non-null. With false, parent still supplies layout params.
   */
  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchResults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters only for the error. The first id in this sequence that has no view is the
      // one reported, even if later ones are missing too.
      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.filterGroup;
      Group filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = ViewIds.resultsGroup;
      Group resultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroup == null) {
        break missingId;
      }

      id = ViewIds.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      // Each result is assigned to a typed local. A layout that puts this id on another view type
      // fails with ClassCastException rather than the missing-view error.
      id = ViewIds.chipsLayout;
      LinearLayoutCompat chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The four lists share one type and are told apart only by id, so swapping two list ids in
      // the layout would still bind, but to the wrong fields.
      id = ViewIds.categoriesList;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = ViewIds.productsList;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = ViewIds.suggestionsList;
      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = ViewIds.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = ViewIds.searchView;
      LanmenixSearchWithButtonsView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views. The ConstraintLayout cast here
      // throws ClassCastException for a root of any other type.
      return new SearchResultsBinding((ConstraintLayout) rootView, actionButton, filterGroup,
          resultsGroup, emptyGroup, chipsLayout, progressBar, categoriesList, productsList,
          suggestionsList, historyList, searchView, titleText, subtitleText, countText, messageText,
          toolbar);
    }
    // Example: if toolbar is the only view absent, every earlier lookup passes, id ends at
    // ViewIds.toolbar, and the message names that resource as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
