/*
 * Binds the delivery_details layout, a FrameLayout root with sixteen child lookups, into typed
 * fields for the delivery section. bind checks children one by one in a fixed order and throws on
 * the first missing ID. The delivery_info and delivery_footer children are wrapped in their own
 * bindings, DeliveryInfoBinding and ProductSkeletonBinding, whose bind calls then check those
 * views' inner children. The root is exposed both through getRoot and as the public frame field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessDeliveryView;

public final class DeliveryDetailsBinding implements ViewBinding {
    @NonNull private final FrameLayout root;
    /**
     * ConstraintLayout Group helpers. They draw nothing themselves, but changing a group's
     * visibility changes the visibility of every view it references.
     */
    @NonNull public final Group group;
    @NonNull public final Group secondGroup;
    @NonNull public final View divider;
    @NonNull public final ContactlessDeliveryView contactlessView;
    @NonNull public final TextView title;
    /**
     * A nested binding rather than a view; its getRoot gives the LinearLayout found under
     * delivery_info.
     */
    @NonNull public final DeliveryInfoBinding info;
    @NonNull public final View separator;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView hint;
    /**
     * The same FrameLayout as root, taken by casting rootView.
     */
    @NonNull public final FrameLayout frame;
    @NonNull public final TextView label;
    @NonNull public final LinearLayout list;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final AppCompatImageView secondIcon;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView caption;
    /**
     * A nested ProductSkeletonBinding built over the view found under delivery_footer.
     */
    @NonNull public final ProductSkeletonBinding footer;

    private DeliveryDetailsBinding(@NonNull FrameLayout root,
                                   @NonNull Group group,
                                   @NonNull Group secondGroup,
                                   @NonNull View divider,
                                   @NonNull ContactlessDeliveryView contactlessView,
                                   @NonNull TextView title,
                                   @NonNull DeliveryInfoBinding info,
                                   @NonNull View separator,
                                   @NonNull TextView subtitle,
                                   @NonNull TextView hint,
                                   @NonNull FrameLayout frame,
                                   @NonNull TextView label,
                                   @NonNull LinearLayout list,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull AppCompatImageView secondIcon,
                                   @NonNull ConstraintLayout container,
                                   @NonNull TextView caption,
                                   @NonNull ProductSkeletonBinding footer) {
        this.root = root;
        this.group = group;
        this.secondGroup = secondGroup;
        this.divider = divider;
        this.contactlessView = contactlessView;
        this.title = title;
        this.info = info;
        this.separator = separator;
        this.subtitle = subtitle;
        this.hint = hint;
        this.frame = frame;
        this.label = label;
        this.list = list;
        this.icon = icon;
        this.secondIcon = secondIcon;
        this.container = container;
        this.caption = caption;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true it must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.delivery_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DeliveryDetailsBinding bind(@NonNull View rootView) {
        // Checks run top to bottom, and the first null throws from missing with no binding
        // created. For example, if delivery_hint is absent, the lookups for label and everything
        // after it never run.
        Group group = (Group) ViewBindings.findChildViewById(rootView, ViewIds.delivery_group);
        if (group == null) throw missing(rootView, ViewIds.delivery_group);
        Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, ViewIds.delivery_second_group);
        if (secondGroup == null) throw missing(rootView, ViewIds.delivery_second_group);
        View divider = ViewBindings.findChildViewById(rootView, ViewIds.delivery_divider);
        if (divider == null) throw missing(rootView, ViewIds.delivery_divider);
        ContactlessDeliveryView contactlessView = (ContactlessDeliveryView) ViewBindings.findChildViewById(rootView, ViewIds.contactless_delivery);
        if (contactlessView == null) throw missing(rootView, ViewIds.contactless_delivery);
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_title);
        if (title == null) throw missing(rootView, ViewIds.delivery_title);
        // info is first found as a plain View, so its absence is reported with this class's
        // message. Only then does DeliveryInfoBinding.bind check the views inside it, and a
        // failure there names an inner ID such as delivery_info_title.
        View info = ViewBindings.findChildViewById(rootView, ViewIds.delivery_info);
        if (info == null) throw missing(rootView, ViewIds.delivery_info);
        DeliveryInfoBinding infoBinding = DeliveryInfoBinding.bind(info);
        View separator = ViewBindings.findChildViewById(rootView, ViewIds.delivery_separator);
        if (separator == null) throw missing(rootView, ViewIds.delivery_separator);
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_subtitle);
        if (subtitle == null) throw missing(rootView, ViewIds.delivery_subtitle);
        TextView hint = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_hint);
        if (hint == null) throw missing(rootView, ViewIds.delivery_hint);
        // frame needs no lookup or null check because it is the root itself; findChildViewById
        // would not find rootView anyway. The cast throws ClassCastException if the top view is
        // not a FrameLayout.
        FrameLayout frame = (FrameLayout) rootView;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_label);
        if (label == null) throw missing(rootView, ViewIds.delivery_label);
        LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.delivery_list);
        if (list == null) throw missing(rootView, ViewIds.delivery_list);
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_icon);
        if (icon == null) throw missing(rootView, ViewIds.delivery_icon);
        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_second_icon);
        if (secondIcon == null) throw missing(rootView, ViewIds.delivery_second_icon);
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ViewIds.delivery_container);
        if (container == null) throw missing(rootView, ViewIds.delivery_container);
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.delivery_caption);
        if (caption == null) throw missing(rootView, ViewIds.delivery_caption);
        // The footer view is passed to ProductSkeletonBinding.bind, so whatever that bind requires
        // of its view must also hold here.
        View footer = ViewBindings.findChildViewById(rootView, ViewIds.delivery_footer);
        if (footer == null) throw missing(rootView, ViewIds.delivery_footer);
        ProductSkeletonBinding footerBinding = ProductSkeletonBinding.bind(footer);
        // frame fills both root and frame, and the two nested bindings take the place of the raw
        // info and footer views.
        return new DeliveryDetailsBinding(frame, group, secondGroup, divider, contactlessView,
            title, infoBinding, separator, subtitle, hint, frame, label, list, icon, secondIcon,
            container, caption, footerBinding);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Builds the message from the resource name; a missing caption gives one ending in
        // :id/delivery_caption.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
