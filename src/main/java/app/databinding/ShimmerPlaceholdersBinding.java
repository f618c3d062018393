/*
 * Binds a layout rooted at an LanmenixViewSwitcher to twelve LanmenixPlaceholderView children and
 * one divider view. bind() is the only factory: it takes an already inflated root, performs
 * thirteen lookups in a fixed order, and either returns a fully filled binding or throws a
 * NullPointerException naming the first absent id. OrderItemBinding calls bind() on one of its own
 * children, so a failure here also propagates out of that outer bind().
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixPlaceholderView;
import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixViewSwitcher;

/**
 * Holds the placeholder views of a layout rooted at an LanmenixViewSwitcher. It is also used nested
 * inside OrderItemBinding.
 */
public final class ShimmerPlaceholdersBinding implements ViewBinding {
    /**
     * The switcher itself, reached only through getRoot() and never stored in one of the
     * placeholder fields.
     */
    @NonNull
    private final LanmenixViewSwitcher rootView;

    @NonNull
    public final LanmenixPlaceholderView bottomPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView buttonPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView deliveryPlaceholder;

    /**
     * Declared among the placeholders, but filled by the sixth lookup in bind() and passed as the
     * constructor's final argument.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final LanmenixPlaceholderView extraPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView headerPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView imagePlaceholder;

    @NonNull
    public final LanmenixPlaceholderView pricePlaceholder;

    @NonNull
    public final LanmenixPlaceholderView reviewPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView ratingPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView subtitlePlaceholder;

    @NonNull
    public final LanmenixPlaceholderView titlePlaceholder;

    @NonNull
    public final LanmenixPlaceholderView descriptionPlaceholder;

    /**
     * There are twelve LanmenixPlaceholderView parameters in an order unlike both the fields and
     * the lookups. A swapped argument compiles and silently binds the wrong view to a field.
     */
    private ShimmerPlaceholdersBinding(@NonNull LanmenixViewSwitcher rootView, @NonNull LanmenixPlaceholderView buttonPlaceholder, @NonNull LanmenixPlaceholderView ratingPlaceholder, @NonNull LanmenixPlaceholderView reviewPlaceholder, @NonNull LanmenixPlaceholderView imagePlaceholder, @NonNull LanmenixPlaceholderView extraPlaceholder, @NonNull LanmenixPlaceholderView subtitlePlaceholder, @NonNull LanmenixPlaceholderView pricePlaceholder, @NonNull LanmenixPlaceholderView descriptionPlaceholder, @NonNull LanmenixPlaceholderView titlePlaceholder, @NonNull LanmenixPlaceholderView headerPlaceholder, @NonNull LanmenixPlaceholderView bottomPlaceholder, @NonNull LanmenixPlaceholderView deliveryPlaceholder, @NonNull View dividerView) {
        // Assignments follow the field order, so the order that must be matched is the caller's
        // argument order, not this one.
        this.rootView = rootView;
        this.bottomPlaceholder = bottomPlaceholder;
        this.buttonPlaceholder = buttonPlaceholder;
        this.deliveryPlaceholder = deliveryPlaceholder;
        this.dividerView = dividerView;
        this.extraPlaceholder = extraPlaceholder;
        this.headerPlaceholder = headerPlaceholder;
        this.imagePlaceholder = imagePlaceholder;
        this.pricePlaceholder = pricePlaceholder;
        this.reviewPlaceholder = reviewPlaceholder;
        this.ratingPlaceholder = ratingPlaceholder;
        this.subtitlePlaceholder = subtitlePlaceholder;
        this.titlePlaceholder = titlePlaceholder;
        this.descriptionPlaceholder = descriptionPlaceholder;
    }

    @Override
    @NonNull
    public LanmenixViewSwitcher getRoot() {
        return rootView;
    }

    /**
     * There is no inflate() here, so the caller passes the root of an already inflated tree, such
     * as the child that OrderItemBinding found.
     */
    @NonNull
    public static ShimmerPlaceholdersBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress. The break leaves it set, so the throw after the
        // block reports exactly that child.
        int id;
        missingId: {
            id = ViewIds.q1;
            // findChildViewById infers LanmenixPlaceholderView from this assignment, so a view of
            // another class found under the id throws ClassCastException rather than taking the
            // break.
            LanmenixPlaceholderView headerPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (headerPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.r1;
            LanmenixPlaceholderView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (titlePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.s1;
            LanmenixPlaceholderView subtitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (subtitlePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.t1;
            LanmenixPlaceholderView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imagePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.u1;
            LanmenixPlaceholderView pricePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (pricePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.v1;
            // This is the only child typed as a plain View. The rest are LanmenixPlaceholderView.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Lookups resume with placeholders after the divider, and a missing one from here on
            // is reported only if the six lookups before it succeeded.
            id = ViewIds.w1;
            LanmenixPlaceholderView buttonPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.x1;
            LanmenixPlaceholderView descriptionPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (descriptionPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.y1;
            LanmenixPlaceholderView ratingPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ratingPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.z1;
            LanmenixPlaceholderView reviewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (reviewPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.A1;
            LanmenixPlaceholderView deliveryPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.B1;
            LanmenixPlaceholderView extraPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (extraPlaceholder == null) {
                break missingId;
            }

            // This is the last lookup, so the message names this child only when all twelve
            // earlier lookups succeeded.
            id = ViewIds.C1;
            LanmenixPlaceholderView bottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (bottomPlaceholder == null) {
                break missingId;
            }

            // The root cast follows every lookup, so a root that is not an LanmenixViewSwitcher
            // throws ClassCastException only after all thirteen children were found. dividerView
            // is passed last even though it was found sixth.
            return new ShimmerPlaceholdersBinding((LanmenixViewSwitcher) rootView, buttonPlaceholder,
                    ratingPlaceholder, reviewPlaceholder, imagePlaceholder, extraPlaceholder,
                    subtitlePlaceholder, pricePlaceholder, descriptionPlaceholder, titlePlaceholder,
                    headerPlaceholder, bottomPlaceholder, deliveryPlaceholder, dividerView);
        }
        // getResourceName maps the numeric id to its package:type/entry name. If the id has no
        // resource name, it throws Resources.NotFoundException instead of producing the message.
        String missingId = rootView.getResources().getResourceName(id);
        // When OrderItemBinding triggers this, the message names an id from this layout, not from
        // the order item.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
