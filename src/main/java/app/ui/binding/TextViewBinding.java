/*
 * Wraps a layout whose root is a single TextView, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import app.resources2.LayoutIds;

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Set to the root itself, so textView and getRoot return the same object.
   */
  @NonNull
  public final TextView textView;

  private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.textView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here, rather than the missing-view
    // error the other bindings raise.
    TextView textView = (TextView) rootView;

    return new TextViewBinding((TextView) rootView, textView);
  }
}
