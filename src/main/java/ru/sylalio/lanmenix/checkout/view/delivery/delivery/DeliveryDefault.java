package ru.sylalio.lanmenix.checkout.view.delivery.delivery;

import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState;

/**
 * Default delivery state that uses the default slot.
 */
public final class DeliveryDefault extends DeliveryState {
    /**
     * Part of a singleton state, so equality reduces to a type check and the hash is a fixed
     * constant.
     */
    public static final int $stable = 8;
    public static final DeliveryDefault INSTANCE = new DeliveryDefault();

    private DeliveryDefault() {
        // Only the first flag is on and the slot is the default slot; the other arguments are the
        // superclass defaults.
        super(true, false, false, false, DeliveryAddress.DeliveryAddressHidden.INSTANCE, "", "",
                "", DeliverySlot.DefaultSlot.INSTANCE, null,
                FreeFromInfo.FreeAlways.INSTANCE, false, "",
                false, null, ContactlessState.Hidden.INSTANCE);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Any other DeliveryDefault counts as equal, so code comparing states does not depend
            // on there being a single instance.
            return !(other instanceof DeliveryDefault) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals treating every instance as the same value.
        return 1205446739;
    }

    @Override
    public String toString() {
        return "DeliveryDefault";
    }
}
