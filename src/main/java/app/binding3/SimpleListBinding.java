/*
 * Holds a RecyclerView-rooted layout and nothing else; inflate builds it from its layout id and
 * bind only checks and casts the root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class SimpleListBinding implements ViewBinding {
  private final RecyclerView rootView;

  private SimpleListBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static SimpleListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is decided by the flag, not by the inflater; with true, parent must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.simpleList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleListBinding((RecyclerView) rootView);
  }
}
