/*
 * Binds an already inflated delivery info view, a LinearLayout holding a title, icon, label, value
 * and an inner row, into typed fields. The class offers only bind and no inflate.
 * DeliveryDetailsBinding calls bind on the view it finds under delivery_info, so any failure here
 * surfaces from that outer bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class DeliveryInfoBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView title;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final TextView label;
    @NonNull public final TextView value;
    /**
     * A LinearLayout found below the root under delivery_info_row. Because findChildViewById
     * searches only descendants, this is never the root view.
     */
    @NonNull public final LinearLayout row;

    private DeliveryInfoBinding(@NonNull LinearLayout root,
                                @NonNull TextView title,
                                @NonNull AppCompatImageView icon,
                                @NonNull TextView label,
                                @NonNull TextView value,
                                @NonNull LinearLayout row) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.label = label;
        this.value = value;
        this.row = row;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DeliveryInfoBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView, and the first missing one throws. The message names
        // an ID from this inner layout, which tells a caller such as DeliveryDetailsBinding which
        // nested view is absent.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_info_title);
        if (title == null) throw missing(rootView, ViewIds.delivery_info_title);
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_info_icon);
        if (icon == null) throw missing(rootView, ViewIds.delivery_info_icon);
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_info_label);
        if (label == null) throw missing(rootView, ViewIds.delivery_info_label);
        TextView value = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_info_value);
        if (value == null) throw missing(rootView, ViewIds.delivery_info_value);
        LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.delivery_info_row);
        if (row == null) throw missing(rootView, ViewIds.delivery_info_row);
        // The root is cast rather than looked up, and it must be a LinearLayout even though
        // DeliveryDetailsBinding finds it as a plain View.
        return new DeliveryInfoBinding((LinearLayout) rootView, title, icon, label, value, row);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Resolves the integer ID to its resource name for the exception message; an unknown ID
        // makes getResourceName throw Resources.NotFoundException.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
