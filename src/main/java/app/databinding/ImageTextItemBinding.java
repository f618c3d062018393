/*
 * Binds the image_text_item layout, a ConstraintLayout root with an AppCompatImageView and a
 * TextView below it, into typed fields. inflate creates the tree and hands it to bind, and bind
 * fails with a named exception when either child is absent. The root itself is reached only
 * through getRoot.
 */
package app.databinding;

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

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final TextView title;

    private ImageTextItemBinding(@NonNull ConstraintLayout root,
                                  @NonNull AppCompatImageView icon,
                                  @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated unattached so that parent can provide layout params. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.image_text_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull View rootView) {
        // The icon is checked first, so when both children are missing the exception names
        // image_text_icon.
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.image_text_icon);
        if (icon == null) throw missing(rootView, ViewIds.image_text_icon);
        // Any TextView subclass passes this cast. A view of another type under image_text_title
        // throws ClassCastException instead.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.image_text_title);
        if (title == null) throw missing(rootView, ViewIds.image_text_title);
        // The root is cast after both lookups have succeeded, and it throws ClassCastException if
        // it is not a ConstraintLayout.
        return new ImageTextItemBinding((ConstraintLayout) rootView, icon, title);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Turns the ID into its package:type/name form so the message tells which child the layout
        // lacks.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
