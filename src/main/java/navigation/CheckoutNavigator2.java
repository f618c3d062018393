/*
 * Navigates into checkout from a CheckoutEntryPoint in one of three ways: with a redirect,
 * directly with a request code and an optional tab, or by a screen key. Each $default helper
 * rejects a non-null marker, fills the omitted Kotlin arguments from the mask bits, then calls the
 * abstract method. Bit 1 stands for the first parameter after the receiver, bit 2 for the second
 * and bit 4 for the third.
 */
package navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface CheckoutNavigator2 {
    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static void showWithRedirect$default(CheckoutNavigator2 checkoutNavigator2, CheckoutEntryPoint checkoutEntryPoint, boolean clearBackStack, int requestCode, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showWithRedirect");
        }
        // The entry point has no default. Mask 6 yields showWithRedirect(entryPoint, false, -1).
        if ((mask & 2) != 0) {
            clearBackStack = false;
        }
        if ((mask & 4) != 0) {
            requestCode = -1;
        }
        checkoutNavigator2.showWithRedirect(checkoutEntryPoint, clearBackStack, requestCode);
    }

    public static void navigateTo$default(CheckoutNavigator2 checkoutNavigator2, CheckoutEntryPoint checkoutEntryPoint, int requestCode, Integer tabIndex, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Mask 6 yields navigateTo(entryPoint, -1, null), and mask 4 alone keeps the requestCode
        // but drops the tab.
        if ((mask & 2) != 0) {
            requestCode = -1;
        }
        if ((mask & 4) != 0) {
            tabIndex = null;
        }
        checkoutNavigator2.navigateTo(checkoutEntryPoint, requestCode, tabIndex);
    }

    public static void showScreen$default(CheckoutNavigator2 checkoutNavigator2, String screenKey, boolean flag, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Both parameters have defaults, so mask 3 yields showScreen(null, false).
        if ((mask & 1) != 0) {
            screenKey = null;
        }
        if ((mask & 2) != 0) {
            flag = false;
        }
        checkoutNavigator2.showScreen(screenKey, flag);
    }

    public enum CheckoutEntryPoint {
        CHECKOUT,
        OTHER,
        ORDER_HISTORY,
        VALVABEX;

        /**
         * Holds all the constants in declaration order, built once from values().
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    }

    void navigateTo(CheckoutEntryPoint checkoutEntryPoint, int requestCode, Integer tabIndex);

    void showScreen(String screenKey, boolean flag);

    void showWithRedirect(CheckoutEntryPoint checkoutEntryPoint, boolean clearBackStack, int requestCode);
}
