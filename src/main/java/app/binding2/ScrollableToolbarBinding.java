/*
 * Binds a scrolling screen layout rooted in a CoordinatorLayout: an app bar with a collapsing
 * toolbar, header views, a nested scroll view, a progress view, a container with a RecyclerView,
 * empty and error texts, and a toolbar. inflate creates the tree from the layout resource and
 * passes the root to bind. bind finds twelve children by id, casts the root for the coordinator
 * field, and constructs the binding. The fields are fixed after construction, so a binding always
 * reflects the tree it was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

public final class ScrollableToolbarBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LinearLayout headerLayout;

  public final TextView headerTitle;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final NestedScrollView scrollView;

  public final ImageView headerImage;

  public final ProgressBarWithBlockingView progressBar;

  /**
   * The same reference as rootView, obtained by casting the root instead of by a lookup.
   */
  public final CoordinatorLayout coordinator;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  public final TextView errorText;

  public final LanmenixToolbar toolbar;

  /**
   * Parameter order must match the argument list in bind. Three parameters are TextViews
   * (headerTitle, emptyText and errorText) and would be swapped silently if reordered.
   */
  private ScrollableToolbarBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, LinearLayout headerLayout,
      TextView headerTitle, CollapsingToolbarLayout collapsingToolbar,
      NestedScrollView scrollView, ImageView headerImage,
      ProgressBarWithBlockingView progressBar, CoordinatorLayout coordinator,
      FrameLayout container, RecyclerView recyclerView,
      TextView emptyText, TextView errorText, LanmenixToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.collapsingToolbar = collapsingToolbar;
    this.scrollView = scrollView;
    this.headerImage = headerImage;
    this.progressBar = progressBar;
    this.coordinator = coordinator;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ScrollableToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params, while the call
    // returns the layout root, which is what bind must receive.
    View root = inflater.inflate(LayoutIds.scrollable_toolbar, parent, false);
    if (attachToParent) {
      // Reached only when requested; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent id in order from app_bar to toolbar. For example, a layout missing
   * both header_image and toolbar reports header_image.
   */
  public static ScrollableToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, after seven lookups. id
      // is left at progress_bar, but it is never reported from here, since no break follows before
      // it is reassigned.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar is looked up last, so its absence is reported only when every earlier view
      // exists.
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScrollableToolbarBinding((CoordinatorLayout) rootView, appBar, headerLayout,
          headerTitle, collapsingToolbar, scrollView, headerImage, progressBar, coordinator,
          container, recyclerView, emptyText, errorText, toolbar);
    }
    // Resolves the id saved by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
