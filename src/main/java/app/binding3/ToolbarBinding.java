/*
 * Binds the toolbar layout straight into a given parent. inflate adds the inflated views to parent
 * and binds parent itself, so the binding's root is the caller's container and not a view this
 * class creates. bind needs an action menu, a divider, a logo and a title, found in that order
 * under the root. It throws a NullPointerException naming the first one that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Kept as View because the root is whatever container the caller passed in, of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionMenuView actionMenu;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView title;

  private ToolbarBinding(@NonNull View rootView, @NonNull ActionMenuView actionMenu,
      @NonNull View divider, @NonNull AppCompatImageView logo, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionMenu = actionMenu;
    this.divider = divider;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent": without one, the inflated views
    // would be attached nowhere and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.actionMenu;
      ActionMenuView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = ViewIds.toolbarDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed here, because rootView keeps its declared View type, unlike the roots of
      // the bindings that inflate a detached layout.
      return new ToolbarBinding(rootView, actionMenu, divider, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
