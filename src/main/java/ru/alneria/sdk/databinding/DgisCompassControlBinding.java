/*
 * View binding for the dgis_compass_control layout, whose root is an ImageButton. bind stores that
 * single view in both rootView and dgisCompass, so no child lookup takes place. inflate builds the
 * layout, attaches it to a parent if asked, then calls bind.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

import androidx.viewbinding.ViewBinding;

/**
 * <p>This is generated code. Do not modify by hand.</p>
 */
public final class DgisCompassControlBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton dgisCompass;

  private DgisCompassControlBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton dgisCompass) {
    this.rootView = rootView;
    this.dgisCompass = dgisCompass;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisCompassControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisCompassControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the button itself, which is the view bind needs.
    View root = inflater.inflate(R.layout.dgis_compass_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisCompassControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; subclasses of ImageButton pass.
    ImageButton dgisCompass = (ImageButton) rootView;

    return new DgisCompassControlBinding((ImageButton) rootView, dgisCompass);
  }
}
