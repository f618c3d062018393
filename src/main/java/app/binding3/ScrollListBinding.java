/*
 * Wraps a layout whose root is a RecyclerView with no child views exposed; inflate creates it and
 * bind casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  private final RecyclerView rootView;

  private ScrollListBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.scrollList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollListBinding bind(View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root; a non-null
    // root that is not a RecyclerView fails in the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScrollListBinding((RecyclerView) rootView);
  }
}
