/*
 * Builds a choice sheet in code: a close icon, four rows each holding a RadioButton followed by
 * its TextView, and a full-width confirm button, all wrapped in a binding. inflate creates the
 * rows in a loop into two arrays indexed 0 to 3, and the private constructor unpacks those arrays
 * into named fields. Array position, string resource and field name must therefore stay aligned.
 * The radios sit in plain LinearLayout rows, not a RadioGroup, so nothing in this class unchecks
 * the other radios when one is checked.
 */
package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.DrawableIds;
import ru.sylalio.lanmenix.R;

/**
 * A sheet of four single-choice rows (a radio button and its label each), a close image on top and a
 * confirm button below: label1 after, label2 before, label3 during eating, label4 at any time.
 */
public final class RadioGroupBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView image;
  @NonNull public final RadioButton radioRuleAfter;
  @NonNull public final RadioButton radioRuleBefore;
  @NonNull public final RadioButton radioRuleDuring;
  @NonNull public final RadioButton radioRuleNoMatter;
  @NonNull public final TextView label1;
  @NonNull public final TextView label2;
  @NonNull public final TextView label3;
  @NonNull public final TextView label4;
  @NonNull public final MaterialButton button;

  /**
   * Reads indexes 0 to 3 of both arrays, so each needs at least four elements in after, before,
   * during, any-time order. For example, radios[2] becomes radioRuleDuring and labels[2] becomes
   * label3.
   */
  private RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull RadioButton[] radios,
      @NonNull TextView[] labels, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.image = image;
    this.radioRuleAfter = radios[0];
    this.radioRuleBefore = radios[1];
    this.radioRuleDuring = radios[2];
    this.radioRuleNoMatter = radios[3];
    this.label1 = labels[0];
    this.label2 = labels[1];
    this.label3 = labels[2];
    this.label4 = labels[3];
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    Context context = inflater.getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView image = new ImageView(context);
    image.setImageResource(DrawableIds.icClose);
    root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // texts[i] labels row i. For i = 1 the row shows checkout_form_before_eating, and its radio
    // ends up in radioRuleBefore.
    int[] texts = {R.string.checkout_form_after_meals, R.string.checkout_form_before_eating,
        R.string.checkout_form_while_eating, R.string.checkout_form_any_time};
    RadioButton[] radios = new RadioButton[4];
    TextView[] labels = new TextView[4];
    for (int i = 0; i < 4; i++) {
      // A new LinearLayout is horizontal by default, so each row places its radio and label side
      // by side.
      LinearLayout row = new LinearLayout(context);
      radios[i] = new RadioButton(context);
      labels[i] = new TextView(context);
      labels[i].setText(texts[i]);
      row.addView(radios[i]);
      row.addView(labels[i]);
      root.addView(row);
    }
    MaterialButton button = new MaterialButton(context);
    button.setText(R.string.health_course_choose);
    root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    if (attachToParent) {
      parent.addView(root);
    }
    return new RadioGroupBinding(root, image, radios, labels, button);
  }
}
