/*
 * Wraps an inflated chip layout whose root is itself the chip view, so the binding makes no child
 * lookups and getRoot returns that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.sylalio.lanmenix.designsystem.chip.LanmenixChipView;

import androidx.viewbinding.ViewBinding;
import app.resources2.LayoutIds;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private final LanmenixChipView rootView;

  private ChipBinding(@NonNull LanmenixChipView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LanmenixChipView getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipBinding bind(@NonNull View rootView) {
    // Checks explicitly because @NonNull is not enforced at runtime; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an LanmenixChipView.
    return new ChipBinding((LanmenixChipView) rootView);
  }
}
