/*
 * View binding for the dgis_copyright_layout layout, a LinearLayout with a logo ImageView, a
 * text-holder LinearLayout and a tvApi TextView. bind finds the three children by id in that order
 * and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id not found. inflate creates the layout and passes it
 * through the same bind.
 */
package ru.alneria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alneria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * <p>This is generated code. Do not modify by hand.</p>
 */
public final class DgisCopyrightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llTextHolder;

  @NonNull
  public final TextView tvApi;

  private DgisCopyrightLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llTextHolder, @NonNull TextView tvApi) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llTextHolder = llTextHolder;
    this.tvApi = tvApi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgisCopyrightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgisCopyrightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dgis_copyright_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgisCopyrightLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below reports the id that failed.
    int id;
    // Each break skips the return and lands on the throw after the block.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llTextHolder;
      LinearLayout llTextHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTextHolder == null) {
        break missingId;
      }

      id = R.id.tvApi;
      TextView tvApi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApi == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, once all three children have been found.
      return new DgisCopyrightLayoutBinding((LinearLayout) rootView, ivLogo, llTextHolder, tvApi);
    }
    // Example: with llTextHolder absent, id still holds R.id.llTextHolder, and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
