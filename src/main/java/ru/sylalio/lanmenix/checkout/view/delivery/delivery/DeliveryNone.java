package ru.sylalio.lanmenix.checkout.view.delivery.delivery;

import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState;

/**
 * Delivery state with the first two flags off and everything else left at its default.
 */
public final class DeliveryNone extends DeliveryState {
    public static final int $stable = 8;
    /**
     * A shared instance; unlike DeliveryDefault it keeps the inherited equals, hashCode and
     * toString.
     */
    public static final DeliveryNone INSTANCE = new DeliveryNone();

    private DeliveryNone() {
        // The first two flags are off and no slot is given; the remaining fields are the superclass
        // defaults.
        super(false, false, true, false,
                DeliveryAddress.DeliveryAddressHidden.INSTANCE, "", "", "", DeliverySlot.HiddenSlot.INSTANCE, null,
                FreeFromInfo.FreeAlways.INSTANCE, false, "", false, null, ContactlessState.Hidden.INSTANCE);
    }
}
