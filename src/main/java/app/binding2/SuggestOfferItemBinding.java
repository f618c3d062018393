/*
 * Wraps an inflated suggest_offer_item row and its required name text view. inflate builds the row
 * from the layout and hands it to bind, which checks that the name view exists and pairs it with
 * the root. Callers fill the row through name and place it through getRoot, and no view lookup
 * happens after binding.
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

/** A suggested product row of suggest_offer_item. */
public final class SuggestOfferItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView name;

    private SuggestOfferItemBinding(@NonNull View rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestOfferItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views under rootView for the id. When the layout lacks
        // that view it returns null, and bind throws with the resource's name rather than handing
        // out a binding with a null name.
        TextView name = ViewBindings.findChildViewById(rootView, ru.sylalio.lanmenix.R.id.suggest_offer_name);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ru.sylalio.lanmenix.R.id.suggest_offer_name));
        }
        return new SuggestOfferItemBinding(rootView, name);
    }

    @NonNull
    public static SuggestOfferItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the row take its layout parameters from parent
        // without being added to it. The add happens below only when attachToParent is true, and
        // then parent must be non-null.
        View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.suggest_offer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
