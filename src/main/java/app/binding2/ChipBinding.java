/*
 * Binds the chip item layout, whose root view is itself the chip, so the root and chipView fields
 * hold the same object. inflate builds the view and hands it to bind, which only checks for null
 * and casts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.resources2.LayoutIds;
import ru.sylalio.lanmenix.designsystem.chip.LanmenixChipView;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private final LanmenixChipView root;

  @NonNull
  public final LanmenixChipView chipView;

  private ChipBinding(@NonNull LanmenixChipView rootView, @NonNull LanmenixChipView chipView) {
    this.root = rootView;
    this.chipView = chipView;
  }

  @Override
  @NonNull
  public LanmenixChipView getRoot() {
    return root;
  }

  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new view rather than the parent, and bind
    // needs that view; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LanmenixChipView chipView = (LanmenixChipView) rootView;

    return new ChipBinding((LanmenixChipView) rootView, chipView);
  }
}
