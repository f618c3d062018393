/*
 * Gives typed access to a screen layout rooted at a FrameLayout. It contains title and subtitle
 * texts, a content LinearLayout, a RecyclerView, a NestedScrollView and a swipe-to-refresh layout.
 * inflate creates the layout without attaching it, adds it to parent only when asked, and passes
 * it to bind. bind resolves the six ids in order, throws on the first missing one, and only then
 * casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout;

public final class TalviRioScreenBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found by id like the other fields, so it is a view below the FrameLayout root and not the root
   * itself.
   */
  @NonNull
  public final LanmenixSwipeRefreshLayout refreshLayout;

  private TalviRioScreenBinding2(@NonNull FrameLayout rootView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull LanmenixSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    View root = inflater.inflate(LayoutIds.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioScreenBinding2 bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // The search order decides which id is reported when several are missing. With no subtitle and
    // no scroll view, the block stops at screenSubtitleView and the scroll view is never looked
    // up.
    missingId: {
      id = ViewIds.screenTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.screenSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.screenContentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.screenRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.screenScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.screenRefreshLayout;
      LanmenixSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, and a root of any other type throws
      // ClassCastException here.
      return new TalviRioScreenBinding2((FrameLayout) rootView, titleView, subtitleView,
          contentContainer, recyclerView, scrollView, refreshLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
