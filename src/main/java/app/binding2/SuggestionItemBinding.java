/*
 * Wraps an inflated suggestion_item row and its single required text view, titleText. inflate
 * creates the row from the layout and delegates to bind, which resolves the view and builds the
 * binding. The caller reaches the title through titleText and the row through getRoot, so the view
 * lookup runs once per row rather than on every update.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** A popular search word of suggestion_item. */
public final class SuggestionItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    private SuggestionItemBinding(@NonNull View rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestionItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views under rootView for the id. A null result means the
        // layout has no such view, and bind then throws with the resource's name instead of
        // building a binding with a null field.
        TextView titleText = ViewBindings.findChildViewById(rootView, ru.sylalio.lanmenix.R.id.suggestion_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ru.sylalio.lanmenix.R.id.suggestion_title));
        }
        return new SuggestionItemBinding(rootView, titleText);
    }

    @NonNull
    public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent but not attached. attachToParent decides separately
        // whether it is added, and when it is true parent must be non-null.
        View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.suggestion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
