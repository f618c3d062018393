/*
 * Binds radio_option, a ConstraintLayout row with an icon, a label, an arrow image, a
 * LanmenixRadioButton, a subtitle and a divider, into typed fields. inflate creates the tree and
 * delegates to bind. bind checks each child in order and throws on the first missing ID.
 * radio_check_icon, radio_button, radio_detail_text and option_divider are the same IDs
 * RadioListItemBinding looks up, so both layouts must give them compatible view types.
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

public final class RadioOptionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final TextView label;
    /**
     * arrow comes from radio_check_icon, which RadioListItemBinding binds as checkIcon. That view
     * must be an AppCompatImageView in both layouts.
     */
    @NonNull public final AppCompatImageView arrow;
    @NonNull public final LanmenixRadioButton radioButton;
    /**
     * The same ConstraintLayout as root.
     */
    @NonNull public final ConstraintLayout content;
    @NonNull public final TextView subtitle;
    @NonNull public final View divider;

    private RadioOptionBinding(@NonNull ConstraintLayout root,
                               @NonNull AppCompatImageView icon,
                               @NonNull TextView label,
                               @NonNull AppCompatImageView arrow,
                               @NonNull LanmenixRadioButton radioButton,
                               @NonNull ConstraintLayout content,
                               @NonNull TextView subtitle,
                               @NonNull View divider) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.arrow = arrow;
        this.radioButton = radioButton;
        this.content = content;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated unattached so that parent can supply layout params. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.radio_option, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RadioOptionBinding bind(@NonNull View rootView) {
        // findChildViewById searches only below the root. The icon is checked first, so it is the
        // ID reported when several children are missing.
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_option_icon);
        if (icon == null) throw missing(rootView, ViewIds.radio_option_icon);
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radio_option_label);
        if (label == null) throw missing(rootView, ViewIds.radio_option_label);
        AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.radio_check_icon);
        if (arrow == null) throw missing(rootView, ViewIds.radio_check_icon);
        // The cast needs a LanmenixRadioButton under radio_button, matching the type
        // RadioListItemBinding expects.
        LanmenixRadioButton radioButton = (LanmenixRadioButton) ViewBindings.findChildViewById(rootView, ViewIds.radio_button);
        if (radioButton == null) throw missing(rootView, ViewIds.radio_button);
        // The root is cast in the middle of the lookups, so a wrong root type throws
        // ClassCastException only after the first four children were found.
        ConstraintLayout content = (ConstraintLayout) rootView;
        // The view under radio_detail_text becomes subtitle here, while RadioListItemBinding binds
        // the same ID as price.
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radio_detail_text);
        if (subtitle == null) throw missing(rootView, ViewIds.radio_detail_text);
        // A plain View lookup, so any view type under option_divider is accepted.
        View divider = ViewBindings.findChildViewById(rootView, ViewIds.option_divider);
        if (divider == null) throw missing(rootView, ViewIds.option_divider);
        // content fills both root and content, so the two fields always hold the same view.
        return new RadioOptionBinding(content, icon, label, arrow, radioButton, content, subtitle, divider);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Resolves the ID to a readable resource name for the message. getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
