/*
 * Binds the title, subtitle, icon and price text of the two_text_image layout. inflate requires a
 * parent, inflates the layout into that parent and binds the parent, which becomes the root. bind
 * can also be given any view that already holds these ids. Lookups run in field order, and the
 * first absent view raises NullPointerException naming its resource, so a returned binding has all
 * four fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class TwoTextImageBinding implements ViewBinding {

    /**
     * Whatever view bind received; after inflate it is the parent ViewGroup, so getRoot does not
     * return a freshly created view.
     */
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView priceText;

    private TwoTextImageBinding(@NonNull View rootView,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull AppCompatImageView icon,
                                @NonNull TextView priceText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.priceText = priceText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextImageBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "titleText"

        id = ViewIds.item_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.item_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.item_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "priceText"

        id = ViewIds.price_text;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new TwoTextImageBinding(rootView, titleText, subtitleText, icon, priceText);
    }

    @NonNull
    public static TwoTextImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null root and no attach flag, inflate attaches the new views to parent and
        // returns parent, so the return value is dropped.
        layoutInflater.inflate(LayoutIds.two_text_image, parent);
        return bind(parent);
    }
}
