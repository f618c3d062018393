/*
 * Binds the list screen layout, whose root is a ConstraintLayout, to typed fields for a content
 * frame, a RecyclerView, a retry button and a toolbar. inflate builds the tree from
 * LayoutIds.listScreen and passes it to bind. bind looks up each child by id in order and throws
 * with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds the same object as the private root, because bind assigns the cast root to it rather
   * than looking up a child.
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LanmenixToolbar toolbar;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout listLayout, @NonNull RecyclerView itemList,
      @NonNull Button retryButton, @NonNull LanmenixToolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.listLayout = listLayout;
    this.itemList = itemList;
    this.retryButton = retryButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    // attachToParent true needs a non-null parent. The root is added before bind, so it stays
    // attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills listLayout, so this step can never
      // be the one reported as missing. If the root is not a ConstraintLayout, this cast throws
      // before the remaining lookups run.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      // Reads ViewIds.screenItemList. A view carrying only the generic itemList id is not found.
      id = ViewIds.screenItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root argument and listLayout come from the same cast, so getRoot() and listLayout
      // return one view.
      return new ListScreenBinding((ConstraintLayout) rootView, contentFrame, listLayout, itemList,
          retryButton, toolbar);
    }
    // Reached with the id of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
