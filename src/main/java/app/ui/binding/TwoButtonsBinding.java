/*
 * Builds a vertical confirmation sheet in code: a fixed question text, then two full-width
 * buttons, cancel above finish. The question TextView is not kept in a field. Through the binding,
 * callers can change only the buttons' text and handlers, never the question.
 */
package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.sylalio.lanmenix.R;

/**
 * A confirmation sheet: its question, then a dismiss button ({@code firstButton}) and a confirm button
 * ({@code secondButton}).
 */
public final class TwoButtonsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaterialButton firstButton;
  @NonNull public final MaterialButton secondButton;

  private TwoButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    Context context = inflater.getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    TextView question = new TextView(context);
    question.setText(R.string.health_course_finish_question);
    root.addView(question);
    MaterialButton firstButton = new MaterialButton(context);
    firstButton.setText(R.string.cancel);
    MaterialButton secondButton = new MaterialButton(context);
    secondButton.setText(R.string.health_course_finish);
    // Both buttons share this one params object, so changing it through one button's
    // getLayoutParams also changes the other.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Adding firstButton before secondButton puts cancel above finish. In the attach step below,
    // parent must be non-null when attachToParent is true.
    root.addView(firstButton, params);
    root.addView(secondButton, params);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TwoButtonsBinding(root, firstButton, secondButton);
  }
}
