/*
 * Binds a primary text, an icon, a title and a subtitle of the image_text_row layout. This inflate
 * requires a parent and inflates the layout directly into it. It then binds the parent itself, so
 * the parent becomes the binding's root and its descendants are searched for the four ids. Any id
 * that is not found makes bind throw a NullPointerException naming that resource.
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

public final class ImageTextRowBinding implements ViewBinding {

    /**
     * Plain View rather than a layout class: after inflate this is the parent ViewGroup, and after
     * a direct bind it is whatever view was passed.
     */
    private final View rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageTextRowBinding(@NonNull View rootView,
                                @NonNull TextView primaryText,
                                @NonNull AppCompatImageView icon,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "primaryText"

        id = ViewIds.primary_text;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.row_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "titleText"

        id = ViewIds.row_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.row_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new ImageTextRowBinding(rootView, primaryText, icon, titleText, subtitleText);
    }

    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent and returns parent, so
        // the result is ignored and parent is bound instead.
        layoutInflater.inflate(LayoutIds.image_text_row, parent);
        return bind(parent);
    }
}
