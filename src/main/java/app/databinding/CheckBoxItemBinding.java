/*
 * Wraps an inflated row whose root is a ConstraintLayout and exposes its check box and image as
 * final fields. bind() is the only way to build one. It looks up both children and throws instead
 * of returning a partly filled object.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class CheckBoxItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView icon;

    private CheckBoxItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull ImageView icon
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id it tried, so
        // the code after the block can name exactly that view.
        missingId: {
            id = ViewIds.a;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.h0;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // The root cast runs only after both children were found, and it throws
            // ClassCastException if the view passed in is not a ConstraintLayout.
            return new CheckBoxItemBinding(
                    (ConstraintLayout) rootView,
                    checkBox,
                    icon
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
