/*
 * Binds a summary layout rooted at a LinearLayout that holds four data row views, a not-complete
 * warning view, two nested LinearLayout containers and a RecyclerView. inflate creates the layout
 * detached, optionally adds it to parent, and delegates to bind. bind looks up eight child ids in
 * a fixed order, reuses the root itself as contentContainer, and throws naming the first id it
 * fails to find. The fields are final, so a new bind is needed if the view tree is replaced.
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

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.talvirio.ui.view.row.TalviRioDataRowView;
import ru.sylalio.lanmenix.talvirio.ui.view.warning.TalviRioWarningNotCompleteView;

public final class TalviRioSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TalviRioDataRowView firstRowView;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TalviRioDataRowView secondRowView;

  @NonNull
  public final TalviRioWarningNotCompleteView warningView;

  @NonNull
  public final TalviRioDataRowView thirdRowView;

  @NonNull
  public final TalviRioDataRowView fourthRowView;

  /**
   * Not looked up: bind passes the root cast to LinearLayout, so this field and getRoot() are the
   * same view.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so bind is the only path. bind passes the root object twice, once
   * as rootView and once as contentContainer.
   */
  private TalviRioSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TalviRioDataRowView firstRowView,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull TalviRioDataRowView secondRowView,
      @NonNull TalviRioWarningNotCompleteView warningView,
      @NonNull TalviRioDataRowView thirdRowView,
      @NonNull TalviRioDataRowView fourthRowView, @NonNull LinearLayout contentContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstRowView = firstRowView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.secondRowView = secondRowView;
    this.warningView = warningView;
    this.thirdRowView = thirdRowView;
    this.fourthRowView = fourthRowView;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false. With true, addView is called on
    // parent directly.
    View root = inflater.inflate(LayoutIds.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioSummaryBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Ordering example: if firstRowView exists but firstContainer does not, id is
    // summaryFirstContainer when the block breaks. The message names it, and the six later ids are
    // never searched.
    missingId: {
      id = ViewIds.summaryFirstRowView;
      TalviRioDataRowView firstRowView = ViewBindings.findChildViewById(rootView, id);
      if (firstRowView == null) {
        break missingId;
      }

      id = ViewIds.summaryFirstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ViewIds.summarySecondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ViewIds.summarySecondRowView;
      TalviRioDataRowView secondRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondRowView == null) {
        break missingId;
      }

      id = ViewIds.summaryWarningView;
      TalviRioWarningNotCompleteView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = ViewIds.summaryThirdRowView;
      TalviRioDataRowView thirdRowView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowView == null) {
        break missingId;
      }

      id = ViewIds.summaryFourthRowView;
      TalviRioDataRowView fourthRowView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowView == null) {
        break missingId;
      }

      // This step sits between two lookups without touching id, so a missing recyclerView still
      // reports summaryRecyclerView. The cast throws ClassCastException if the root is not a
      // LinearLayout, and it does so before recyclerView is searched.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = ViewIds.summaryRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TalviRioSummaryBinding((LinearLayout) rootView, firstRowView,
          firstContainer, secondContainer, secondRowView, warningView, thirdRowView, fourthRowView,
          contentContainer, recyclerView);
    }
    // Reached only by a break. id holds the last id assigned before the failed lookup, and
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
