/*
 * Holds the title, subtitle and two icons of the text_pair_images layout. inflate accepts only a
 * non-null parent, inflates the layout into it and binds that parent, so getRoot returns the
 * caller's container rather than a new view. bind looks up the four ids under the given root in
 * order and throws NullPointerException with the resource name of the first one not found.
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

public final class TextPairImagesBinding implements ViewBinding {

    /**
     * The root as passed to bind; after inflate this is the parent container.
     */
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * firstIcon and secondIcon come from separate ids, first_icon and second_icon, and both must
     * be present.
     */
    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final AppCompatImageView secondIcon;

    private TextPairImagesBinding(@NonNull View rootView,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull AppCompatImageView firstIcon,
                                  @NonNull AppCompatImageView secondIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairImagesBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "titleText"

        id = ViewIds.pair_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.pair_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "firstIcon"

        id = ViewIds.first_icon;
        AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "secondIcon"

        id = ViewIds.second_icon;
        AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new TextPairImagesBinding(rootView, titleText, subtitleText, firstIcon, secondIcon);
    }

    @NonNull
    public static TextPairImagesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        // Throws at once for a null parent, because parent is both the inflation target and the
        // view that bind receives.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a root given and attaching implied, the returned view is parent itself, so it is
        // ignored and bind works on parent.
        layoutInflater.inflate(LayoutIds.text_pair_images, parent);
        return bind(parent);
    }
}
