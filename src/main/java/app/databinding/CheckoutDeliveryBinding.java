/*
 * Binds a layout rooted at a ConstraintLayout to four custom child views. inflate() builds the
 * view tree from a layout resource and passes its root to bind(), which looks the children up in a
 * fixed order. The root is exposed twice, through getRoot() and through the container field. A
 * missing child makes bind() throw, so every returned binding has all of its fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.checkout.view.checkout_offers.brief.CheckoutOffersBriefView;
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryDataView;
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.brief.CheckoutIntervalBriefView;
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupDataView;

public final class CheckoutDeliveryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CheckoutOffersBriefView offersBrief;

    @NonNull
    public final DeliveryDataView deliveryData;

    @NonNull
    public final PickupDataView pickupData;

    @NonNull
    public final CheckoutIntervalBriefView intervalBrief;

    /**
     * Arguments arrive in a different order from the field declarations, and bind() passes the
     * same root object for both rootView and container.
     */
    private CheckoutDeliveryBinding(@NonNull ConstraintLayout rootView, @NonNull CheckoutOffersBriefView offersBrief, @NonNull DeliveryDataView deliveryData, @NonNull ConstraintLayout container, @NonNull CheckoutIntervalBriefView intervalBrief, @NonNull PickupDataView pickupData) {
        this.rootView = rootView;
        this.offersBrief = offersBrief;
        this.deliveryData = deliveryData;
        this.container = container;
        this.intervalBrief = intervalBrief;
        this.pickupData = pickupData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckoutDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutDeliveryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.q;
            // The generic lookup casts to the declared type, so a child found under this id but of
            // another class throws ClassCastException instead of taking the break.
            CheckoutOffersBriefView offersBrief = ViewBindings.findChildViewById(rootView, id);
            if (offersBrief == null) {
                break missingId;
            }

            id = ViewIds.H;
            DeliveryDataView deliveryData = ViewBindings.findChildViewById(rootView, id);
            if (deliveryData == null) {
                break missingId;
            }

            // The root is cast rather than looked up because findChildViewById searches only below
            // it. The cast sits before the last two lookups, so a root of the wrong type throws
            // ClassCastException even when a later child is also missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = ViewIds.l0;
            CheckoutIntervalBriefView intervalBrief = ViewBindings.findChildViewById(rootView, id);
            if (intervalBrief == null) {
                break missingId;
            }

            id = ViewIds.S0;
            PickupDataView pickupData = ViewBindings.findChildViewById(rootView, id);
            if (pickupData == null) {
                break missingId;
            }

            return new CheckoutDeliveryBinding((ConstraintLayout) rootView, offersBrief, deliveryData,
                    root, intervalBrief, pickupData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
