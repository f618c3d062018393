package ru.sylalio.lanmenix.checkout.view.delivery.delivery;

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
        // Every flag is off and no slot is given; the mask leaves the remaining fields at the
        // superclass defaults.
        super(false, false, false, false,
                null, null, null, null, null, null,
                null, false, null, false, null, null,
                65532, null);
    }
}
