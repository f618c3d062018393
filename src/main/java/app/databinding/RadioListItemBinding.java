/*
 * Binds radio_list_item, a ConstraintLayout row with several images, a LanmenixRadioButton, three
 * texts and a divider, into typed fields. inflate builds the tree and passes it to bind, which
 * checks every child and throws on the first one missing. Besides radio_button, three IDs it looks
 * up, radio_check_icon, radio_detail_text and option_divider, are also looked up by
 * RadioOptionBinding. Each of those IDs must therefore be cast-compatible in both layouts.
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

import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton;

public final class RadioListItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final AppCompatImageView icon;
    /**
     * Found under radio_check_icon, the ID that RadioOptionBinding binds as arrow.
     */
    @NonNull public final AppCompatImageView checkIcon;
    @NonNull public final TextView title;
    @NonNull public final AppCompatImageView logo;
    @NonNull public final LanmenixRadioButton radioButton;
    /**
     * The same ConstraintLayout as root, obtained by a cast rather than a lookup.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final AppCompatImageView badge;
    @NonNull public final TextView subtitle;
    /**
     * Looked up under radio_detail_text, the ID that RadioOptionBinding exposes as subtitle.
     */
    @NonNull public final TextView price;
    @NonNull public final View divider;

    private RadioListItemBinding(@NonNull ConstraintLayout root,
                                 @NonNull AppCompatImageView icon,
                                 @NonNull AppCompatImageView checkIcon,
                                 @NonNull TextView title,
                                 @NonNull AppCompatImageView logo,
                                 @NonNull LanmenixRadioButton radioButton,
                                 @NonNull ConstraintLayout container,
                                 @NonNull AppCompatImageView badge,
                                 @NonNull TextView subtitle,
                                 @NonNull TextView price,
                                 @NonNull View divider) {
        this.root = root;
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.title = title;
        this.logo = logo;
        this.radioButton = radioButton;
        this.container = container;
        this.badge = badge;
        this.subtitle = subtitle;
        this.price = price;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true, a null parent makes
        // addView throw a NullPointerException.
        View root = inflater.inflate(LayoutIds.radio_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RadioListItemBinding bind(@NonNull View rootView) {
        // Lookups run in this order and stop at the first null. If both the icon and the title are
        // absent, only radio_list_icon is reported.
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_list_icon);
        if (icon == null) throw missing(rootView, ViewIds.radio_list_icon);
        AppCompatImageView checkIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_check_icon);
        if (checkIcon == null) throw missing(rootView, ViewIds.radio_check_icon);
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radio_list_title);
        if (title == null) throw missing(rootView, ViewIds.radio_list_title);
        AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_list_logo);
        if (logo == null) throw missing(rootView, ViewIds.radio_list_logo);
        // radio_button is shared with RadioOptionBinding, so both layouts must declare it as an
        // LanmenixRadioButton or the cast fails.
        LanmenixRadioButton radioButton = (LanmenixRadioButton) ViewBindings.findChildViewById(rootView, ViewIds.radio_button);
        if (radioButton == null) throw missing(rootView, ViewIds.radio_button);
        // container is the root itself, so it needs no null check. The cast throws
        // ClassCastException if the top view of radio_list_item is not a ConstraintLayout.
        ConstraintLayout container = (ConstraintLayout) rootView;
        AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_list_badge);
        if (badge == null) throw missing(rootView, ViewIds.radio_list_badge);
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radio_list_subtitle);
        if (subtitle == null) throw missing(rootView, ViewIds.radio_list_subtitle);
        // RadioOptionBinding casts this same ID to TextView, so the view must be a TextView or a
        // subclass in both layouts.
        TextView price = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radio_detail_text);
        if (price == null) throw missing(rootView, ViewIds.radio_detail_text);
        // Taken as a plain View, so any view type under option_divider is accepted.
        View divider = ViewBindings.findChildViewById(rootView, ViewIds.option_divider);
        if (divider == null) throw missing(rootView, ViewIds.option_divider);
        // container is passed twice, filling both root and container with the same view.
        return new RadioListItemBinding(container, icon, checkIcon, title, logo, radioButton, container, badge, subtitle, price, divider);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Builds the exception message from the resource name; a missing badge reports a name
        // ending in :id/radio_list_badge.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
