/*
 * Binds the delivery_options layout, a ConstraintLayout root holding two icon and frame pairs plus
 * a title and subtitle, into typed fields. inflate builds the tree and passes it to bind. bind
 * casts the root first, then looks up each child in turn and throws on the first one missing. The
 * root is exposed both through getRoot and as the public container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class DeliveryOptionsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    /**
     * The same ConstraintLayout as root, not a separate child.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final AppCompatImageView icon;
    /**
     * The two icons and two frames come from four separate IDs; bind does not relate any icon to
     * any frame.
     */
    @NonNull public final FrameLayout frame;
    @NonNull public final AppCompatImageView secondIcon;
    @NonNull public final FrameLayout secondFrame;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private DeliveryOptionsBinding(@NonNull ConstraintLayout root,
                                   @NonNull ConstraintLayout container,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull FrameLayout frame,
                                   @NonNull AppCompatImageView secondIcon,
                                   @NonNull FrameLayout secondFrame,
                                   @NonNull TextView title,
                                   @NonNull TextView subtitle) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.frame = frame;
        this.secondIcon = secondIcon;
        this.secondFrame = secondFrame;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent is used for layout params only. If attachToParent is true and parent is null,
        // addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.delivery_options, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DeliveryOptionsBinding bind(@NonNull View rootView) {
        // Unlike most bind methods here, the root is cast before any lookup. A root of the wrong
        // type therefore throws ClassCastException even when every child exists.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // findChildViewById searches only below the root. The order here decides which ID is
        // reported when several are missing: the icon is checked before both frames, the title and
        // the subtitle.
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_icon);
        if (icon == null) throw missing(rootView, ViewIds.delivery_options_icon);
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_frame);
        if (frame == null) throw missing(rootView, ViewIds.delivery_options_frame);
        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_second_icon);
        if (secondIcon == null) throw missing(rootView, ViewIds.delivery_options_second_icon);
        FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_second_frame);
        if (secondFrame == null) throw missing(rootView, ViewIds.delivery_options_second_frame);
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_title);
        if (title == null) throw missing(rootView, ViewIds.delivery_options_title);
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_options_subtitle);
        if (subtitle == null) throw missing(rootView, ViewIds.delivery_options_subtitle);
        // container is passed for both root and container, so the two fields always hold the same
        // view.
        return new DeliveryOptionsBinding(container, container, icon, frame, secondIcon, secondFrame, title, subtitle);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // The message uses the resource name, for example one ending in
        // :id/delivery_options_title, instead of the numeric ID.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
