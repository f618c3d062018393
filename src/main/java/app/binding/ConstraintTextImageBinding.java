/*
 * Holds typed references to the title text and icon of the constraint_text_image layout, with the
 * root ConstraintLayout exposed both as getRoot() and as contentLayout. inflate inflates the
 * layout detached, optionally adds it to parent, then calls bind. bind looks up the two children
 * by id and throws NullPointerException with the resource name of any missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class ConstraintTextImageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ConstraintLayout contentLayout;

    private ConstraintTextImageBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TextView titleText,
                                       @NonNull AppCompatImageView icon,
                                       @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintTextImageBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "titleText"

        id = ViewIds.text_image_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.text_image_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "contentLayout"

        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // endregion

        return new ConstraintTextImageBinding(contentLayout, titleText, icon, contentLayout);
    }

    @NonNull
    public static ConstraintTextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // Passing parent with attachToRoot false lets the inflater take parent's layout params
        // while leaving attachment to the attach flag below.
        View root = inflater.inflate(LayoutIds.constraint_text_image, parent, false);

        if (attach)
            parent.addView(root);
        return bind(root);
    }
}
