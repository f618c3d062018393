/*
 * Builds the add-product sheet's view tree in code and returns a binding that holds its views.
 * inflate creates a vertical LinearLayout root and adds the title. It then adds four full-width
 * buttons through the button helper, in a fixed order, and optionally attaches the root to the
 * parent. Every view is passed to the private constructor, so callers reach the buttons through
 * the public fields and the root through getRoot. Each button's starting visibility is set here.
 */
package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.sylalio.lanmenix.R;

/**
 * The aid kit's add sheet: its title, then the ways to add a product: scanning the package
 * ({@code addWithScanner}, shown for the shopping plan), the catalogue ({@code addFromDirectoryButton},
 * or {@code addFromDirectoryButton2} in its place for the shopping plan) and the purchase history.
 */
public final class AddProductBottomSheetBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final MaterialButton addWithScanner;
  @NonNull public final MaterialButton addFromDirectoryButton;
  @NonNull public final MaterialButton addFromDirectoryButton2;
  @NonNull public final MaterialButton historyButton;

  private AddProductBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull MaterialButton addWithScanner, @NonNull MaterialButton addFromDirectoryButton,
      @NonNull MaterialButton addFromDirectoryButton2, @NonNull MaterialButton historyButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.addWithScanner = addWithScanner;
    this.addFromDirectoryButton = addFromDirectoryButton;
    this.addFromDirectoryButton2 = addFromDirectoryButton2;
    this.historyButton = historyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent is dereferenced, so it must then be non-null. The root's
   * MATCH_PARENT by WRAP_CONTENT params are set before that, so parent.addView keeps them.
   */
  @NonNull
  public static AddProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    Context context = inflater.getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    TextView titleText = new TextView(context);
    titleText.setText(R.string.add_product_title);
    root.addView(titleText);
    // All four buttons share this one params object, so a change made through one button's
    // getLayoutParams reaches the others.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The call order is the on-screen order: scanner, catalogue, second catalogue, history. Both
    // catalogue buttons carry the same text, and only addFromDirectoryButton starts visible. GONE
    // buttons take no space in the column.
    MaterialButton addWithScanner = button(context, root, params, R.string.health_add_scan, View.GONE);
    MaterialButton addFromDirectoryButton =
        button(context, root, params, R.string.health_add_from_catalogue, View.VISIBLE);
    MaterialButton addFromDirectoryButton2 =
        button(context, root, params, R.string.health_add_from_catalogue, View.GONE);
    MaterialButton historyButton = button(context, root, params, R.string.health_add_from_history, View.VISIBLE);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AddProductBottomSheetBinding(root, titleText, addWithScanner, addFromDirectoryButton,
        addFromDirectoryButton2, historyButton);
  }

  /**
   * Sets the text resource and starting visibility, appends the button to root with the given
   * params, and returns it so inflate can store it in a field.
   */
  private static MaterialButton button(Context context, LinearLayout root, LinearLayout.LayoutParams params,
      int text, int visibility) {
    MaterialButton button = new MaterialButton(context);
    button.setText(text);
    button.setVisibility(visibility);
    root.addView(button, params);
    return button;
  }
}
