/*
 * Opens, or builds as a Screen, the checkout container with a loyalty card visibility flag, the
 * delivery tab to open and an optional reason for showing the loyalty card. Each $default helper
 * rejects a non-null marker and then sets the reason to null when bit 4 of the mask is set. The
 * Companion is an empty singleton exposed as INSTANCE.
 */
package navigation;

import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab;

import navigation.compose.Screen;

public interface CheckoutNavigator {
    public static final Companion INSTANCE = Companion.$$INSTANCE;

    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static Screen getContainerScreen$default(CheckoutNavigator checkoutNavigator, boolean isLoyaltyCardVisible, DeliveryTypeTab deliveryTabOnOpen, Long showLoyaltyCardReason, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContainerScreen");
        }
        // Only the third parameter has a default, so only bit 4 is checked. For example, mask 4
        // with reason 7L still passes null, while mask 3 changes nothing.
        if ((mask & 4) != 0) {
            showLoyaltyCardReason = null;
        }
        return checkoutNavigator.getContainerScreen(isLoyaltyCardVisible, deliveryTabOnOpen, showLoyaltyCardReason);
    }

    public static void showContainer$default(CheckoutNavigator checkoutNavigator, boolean isLoyaltyCardVisible, DeliveryTypeTab deliveryTabOnOpen, Long showLoyaltyCardReason, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Same rule as getContainerScreen$default: bit 4 sets the reason to null, and the other
        // two arguments always pass as given.
        if ((mask & 4) != 0) {
            showLoyaltyCardReason = null;
        }
        checkoutNavigator.showContainer(isLoyaltyCardVisible, deliveryTabOnOpen, showLoyaltyCardReason);
    }

    void showContainer(
        boolean isLoyaltyCardVisible,
        DeliveryTypeTab deliveryTabOnOpen,
        Long showLoyaltyCardReason
    );

    Screen getContainerScreen(boolean isLoyaltyCardVisible,
                              DeliveryTypeTab deliveryTabOnOpen,
                              Long showLoyaltyCardReason
    );
    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
