/*
 * Builds a vertical sheet in code, top to bottom: the close image, an empty label, a date picker,
 * a time picker and a full-width button with the course-choose text. It then wraps them in a
 * binding. Every child is a public final field, so the sheet can fill the label, read the pickers
 * and handle the button; the root is reached only through getRoot.
 */
package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.DrawableIds;
import ru.sylalio.lanmenix.R;

/**
 * A date-or-time sheet: a close image, its label, a date picker and a time picker (the sheet shows one)
 * and a confirm button.
 */
public final class DateTimePickerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView image;
  @NonNull public final TextView label;
  @NonNull public final DatePicker datePicker;
  @NonNull public final TimePicker timePicker;
  @NonNull public final MaterialButton button;

  private DateTimePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView label,
      @NonNull DatePicker datePicker, @NonNull TimePicker timePicker, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent is dereferenced and must be non-null. Otherwise the root
   * is returned detached for the caller to add.
   */
  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    Context context = inflater.getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView image = new ImageView(context);
    image.setImageResource(DrawableIds.icClose);
    TextView label = new TextView(context);
    DatePicker datePicker = new DatePicker(context);
    TimePicker timePicker = new TimePicker(context);
    MaterialButton button = new MaterialButton(context);
    button.setText(R.string.health_course_choose);
    // The addView order sets the on-screen order. Both pickers are added visible here, so hiding
    // one of them happens after inflate returns.
    root.addView(image);
    root.addView(label);
    root.addView(datePicker);
    root.addView(timePicker);
    root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new DateTimePickerBinding(root, image, label, datePicker, timePicker, button);
  }
}
