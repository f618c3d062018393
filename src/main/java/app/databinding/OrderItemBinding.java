/*
 * Binds a list item layout whose root is a FrameLayout to twenty-six view fields and one nested
 * binding. inflate() builds the tree from a layout resource and hands the root to bind(), which
 * runs twenty-six lookups in a fixed order and calls the private constructor only after all of
 * them succeed. The nested placeholders binding comes from ShimmerPlaceholdersBinding.bind() on
 * one child, so its lookups run inside this one. No binding is ever returned half filled, because
 * the first missing view ends the search with a NullPointerException that names its resource.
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

public final class OrderItemBinding implements ViewBinding {
    /**
     * Returned by getRoot(), and the same object is also stored in overlayLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final AppCompatImageView arrowIcon;

    /**
     * A ConstraintLayout Group is a helper, not a container. Changing its visibility changes the
     * visibility of the views it references, and the same holds for the other two Group fields.
     */
    @NonNull
    public final Group extrasGroup;

    @NonNull
    public final Group actionsGroup;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final TextView statusText;

    /**
     * Typed as a plain View, so any view class found under its id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final TextView oldPriceText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * This is not a separate child, because bind() stores the root FrameLayout here, so it is the
     * same object that getRoot() returns.
     */
    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final AppCompatImageView overlayIcon;

    @NonNull
    public final TextView overlayTitle;

    @NonNull
    public final TextView overlaySubtitle;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout optionsLayout;

    /**
     * A binding of its own rather than a view, so its views are reached through its fields and its
     * root through its getRoot().
     */
    @NonNull
    public final ShimmerPlaceholdersBinding placeholdersBinding;

    /**
     * Parameters follow the lookup order in bind(), not the field order. Many of them share
     * TextView or AppCompatImageView, so a swapped argument still compiles, and arguments must be
     * matched by name.
     */
    private OrderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText, @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird, @NonNull TextView priceText, @NonNull TextView oldPriceText, @NonNull ConstraintLayout infoLayout, @NonNull AppCompatImageView badgeIcon, @NonNull TextView statusText, @NonNull View divider, @NonNull AppCompatImageView arrowIcon, @NonNull Group detailsGroup, @NonNull TextView detailsText, @NonNull Group actionsGroup, @NonNull Group extrasGroup, @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout overlayLayout, @NonNull AppCompatImageView overlayIcon, @NonNull TextView overlayTitle, @NonNull TextView overlaySubtitle, @NonNull AppCompatImageView closeIcon, @NonNull TextView quantityText, @NonNull TextView totalText, @NonNull TextView discountText, @NonNull LinearLayout optionsLayout, @NonNull TextView hintText, @NonNull ShimmerPlaceholdersBinding placeholdersBinding) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.infoLayout = infoLayout;
        this.badgeIcon = badgeIcon;
        this.statusText = statusText;
        this.divider = divider;
        this.arrowIcon = arrowIcon;
        this.detailsGroup = detailsGroup;
        this.detailsText = detailsText;
        this.actionsGroup = actionsGroup;
        this.extrasGroup = extrasGroup;
        this.bottomLayout = bottomLayout;
        this.overlayLayout = overlayLayout;
        this.overlayIcon = overlayIcon;
        this.overlayTitle = overlayTitle;
        this.overlaySubtitle = overlaySubtitle;
        this.closeIcon = closeIcon;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.optionsLayout = optionsLayout;
        this.hintText = hintText;
        this.placeholdersBinding = placeholdersBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the child that was
        // not found, and the throw below turns it into a resource name.
        int id;
        missingId: {
            id = ViewIds.X;
            // findChildViewById infers TextView from the assignment, so a view of another class
            // under this id throws ClassCastException instead of reaching the break.
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.s0;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = ViewIds.t0;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = ViewIds.v0;
            AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = ViewIds.P0;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.Q0;
            TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = ViewIds.R0;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ViewIds.T0;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ViewIds.U0;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.V0;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.W0;
            AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = ViewIds.X0;
            Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailsGroup == null) {
                break missingId;
            }

            id = ViewIds.Y0;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            id = ViewIds.Z0;
            Group actionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (actionsGroup == null) {
                break missingId;
            }

            id = ViewIds.a1;
            Group extrasGroup = ViewBindings.findChildViewById(rootView, id);
            if (extrasGroup == null) {
                break missingId;
            }

            id = ViewIds.b1;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // The root is not looked up because findChildViewById searches only below it. The cast
            // sits between lookups, so a root that is not a FrameLayout throws ClassCastException
            // only if the sixteen lookups before it all succeeded.
            FrameLayout overlayLayout = (FrameLayout) rootView;

            id = ViewIds.c1;
            AppCompatImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (overlayIcon == null) {
                break missingId;
            }

            id = ViewIds.d1;
            TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
            if (overlayTitle == null) {
                break missingId;
            }

            id = ViewIds.e1;
            TextView overlaySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (overlaySubtitle == null) {
                break missingId;
            }

            id = ViewIds.f1;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.g1;
            TextView quantityText = ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            id = ViewIds.h1;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ViewIds.i1;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = ViewIds.K1;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = ViewIds.P1;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.Q1;
            // Fetched as a plain View because only its presence is checked here. Its type is
            // checked by the nested bind(), whose cast and lookups may throw, with an id from the
            // nested layout in the message.
            View placeholders = ViewBindings.findChildViewById(rootView, id);
            if (placeholders == null) {
                break missingId;
            }
            // Runs last, so an error about a missing view inside the nested layout surfaces only
            // when every other child of this item was found.
            ShimmerPlaceholdersBinding placeholdersBinding = ShimmerPlaceholdersBinding.bind(placeholders);

            // The root is cast a second time here, and since it is the same object as
            // overlayLayout, getRoot() and overlayLayout return one view.
            return new OrderItemBinding((FrameLayout) rootView, nameText, iconFirst, iconSecond,
                    iconThird, priceText, oldPriceText, infoLayout, badgeIcon, statusText, divider,
                    arrowIcon, detailsGroup, detailsText, actionsGroup, extrasGroup, bottomLayout,
                    overlayLayout, overlayIcon, overlayTitle, overlaySubtitle, closeIcon, quantityText,
                    totalText, discountText, optionsLayout, hintText, placeholdersBinding);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // If the id has no resource name, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get a NullPointerException, never a null binding. For example, if the first
        // fifteen lookups succeed and bottomLayout is absent, the message names the id that was
        // looked up for bottomLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
