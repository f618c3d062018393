/*
 * Builds a vertical sheet in code: a close icon, two empty TextViews and a full-width button with
 * no text, all wrapped in a binding. Only the icon is set here. The title, subtitle and button
 * stay blank until they are set through the public fields.
 */
package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.DrawableIds;

/**
 * A message sheet: a close image, a title, a subtitle and one action button, all filled in by the sheet.
 */
public final class ImageButtonBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView image;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;
  @NonNull public final MaterialButton button;

  private ImageButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Views are added in display order: image, title, subtitle, button. Only the button gets
   * explicit MATCH_PARENT params; the others take the LinearLayout's default params. When
   * attachToParent is true, parent must be non-null because it is dereferenced.
   */
  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    Context context = inflater.getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView image = new ImageView(context);
    image.setImageResource(DrawableIds.icClose);
    TextView title = new TextView(context);
    TextView subtitle = new TextView(context);
    MaterialButton button = new MaterialButton(context);
    root.addView(image);
    root.addView(title);
    root.addView(subtitle);
    root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new ImageButtonBinding(root, image, title, subtitle, button);
  }
}
