/*
 * Turns the bottom-sheet list layout into one object with a typed field for each of its views,
 * with a ConstraintLayout at the root. inflate builds the layout detached, adds it to the parent
 * only when attachToParent is set, and hands the root to bind. bind finds the frame, recycler
 * view, group and progress bar by id in that order. It returns the holder only if all four exist,
 * otherwise it throws with the name of the first missing id. The root also fills contentLayout, so
 * that field and getRoot() are the same view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.bottomsheet.LanmenixBottomSheetRecyclerView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LanmenixBottomSheetRecyclerView bottomSheetRecyclerView;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  /**
   * Private, so every instance comes out of bind with all views resolved.
   */
  private BottomSheetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull LanmenixBottomSheetRecyclerView bottomSheetRecyclerView, @NonNull Group group,
      @NonNull ProgressBarWithBlockingView progressBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
    this.group = group;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(LayoutIds.BOTTOM_SHEET_LIST, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.FRAME_LAYOUT;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root itself is the content layout, so there is no lookup and no break here; a root
      // that is not a ConstraintLayout fails this cast first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.BOTTOM_SHEET_RECYCLER_VIEW;
      LanmenixBottomSheetRecyclerView bottomSheetRecyclerView =
          (LanmenixBottomSheetRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.GROUP;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.PROGRESS_BAR;
      ProgressBarWithBlockingView progressBar =
          (ProgressBarWithBlockingView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new BottomSheetListBinding((ConstraintLayout) rootView, frameLayout, contentLayout,
          bottomSheetRecyclerView, group, progressBar);
    }
    // Only a break reaches this point, and id then names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
