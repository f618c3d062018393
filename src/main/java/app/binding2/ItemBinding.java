/*
 * Binds a string_item row to its text view and its action image. Each view is checked on its own,
 * and a NullPointerException is thrown at the first one missing, naming its id. The root is kept
 * as a plain View with no cast, so any root view type is accepted.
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

/** A search history row of string_item: the word and its remove button. */
public final class ItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView actionView;

    /**
     * Private: only bind builds one, after both views are found.
     */
    private ItemBinding(@NonNull View rootView, @NonNull TextView textView, @NonNull ImageView actionView) {
        this.rootView = rootView;
        this.textView = textView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        // The text view is checked first, so a row missing both views reports string_item_text.
        TextView textView = ViewBindings.findChildViewById(rootView, ru.sylalio.lanmenix.R.id.string_item_text);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ru.sylalio.lanmenix.R.id.string_item_text));
        }
        ImageView actionView = ViewBindings.findChildViewById(rootView, ru.sylalio.lanmenix.R.id.string_item_action);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ru.sylalio.lanmenix.R.id.string_item_action));
        }
        return new ItemBinding(rootView, textView, actionView);
    }

    /**
     * parent may be null only when attachToParent is false, since it receives addView otherwise.
     */
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false here makes bind get the row's root; with true, inflate would return parent and the
        // lookups would search it instead.
        View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.string_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
