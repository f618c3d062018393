/*
 * Exposes the label text and image of the linear_text_image layout, with the root LinearLayout
 * serving as both getRoot() and containerLayout. inflate creates the layout detached, attaches it
 * when asked and calls bind. bind looks both children up by id and throws NullPointerException
 * with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class LinearTextImageBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout containerLayout;

    private LinearTextImageBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView labelText,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.icon = icon;
        this.containerLayout = containerLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextImageBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "labelText"

        id = ViewIds.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.label_image;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "containerLayout"

        LinearLayout containerLayout = (LinearLayout) rootView;

        // endregion

        return new LinearTextImageBinding(containerLayout, labelText, imageView, containerLayout);
    }

    @NonNull
    public static LinearTextImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attach) {
        View root = inflater.inflate(LayoutIds.linear_text_image, parent, false);

        if (attach)
            parent.addView(root);
        return bind(root);
    }
}
