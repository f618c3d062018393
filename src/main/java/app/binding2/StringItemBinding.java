/*
 * Wraps an inflated string_item row and its required text view, so callers set the row's text
 * through one field instead of looking the view up each time. inflate builds the row from the
 * layout and passes it to bind, which finds the text view and builds the binding. getRoot hands
 * back the row for the caller to place.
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

/** A search word row of string_item (the aid kit's search suggestions). */
public final class StringItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text;

    private StringItemBinding(@NonNull View rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StringItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views under rootView for the id. A null means the layout
        // has no such view, so bind throws with the resource's name rather than returning a
        // binding whose text field is null.
        TextView text = ViewBindings.findChildViewById(rootView, ru.sylalio.lanmenix.R.id.string_item_text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ru.sylalio.lanmenix.R.id.string_item_text));
        }
        return new StringItemBinding(rootView, text);
    }

    @NonNull
    public static StringItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent but never attached here, so attaching stays under the
        // attachToParent flag. When that flag is true, parent must be non-null.
        View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.string_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
