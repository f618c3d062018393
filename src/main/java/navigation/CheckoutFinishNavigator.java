/*
 * Shows the thank-you page after checkout. showThankPage$default lets Kotlin callers leave out the
 * id and the flag.
 */
package navigation;

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType;

public interface CheckoutFinishNavigator {
    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static void showThankPage$default(CheckoutFinishNavigator checkoutFinishNavigator, int id, ThankPagePaymentType thankPagePaymentType, boolean flag, int mask, Object marker) {
        // A non-null marker is rejected before any default is applied.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Bit 1 selects id and bit 4 selects flag. The payment type has no default and always
        // passes through. For example, mask 5 calls showThankPage(-1, type, false).
        if ((mask & 1) != 0) {
            id = -1;
        }
        if ((mask & 4) != 0) {
            flag = false;
        }
        checkoutFinishNavigator.showThankPage(id, thankPagePaymentType, flag);
    }

    void showThankPage(int id, ThankPagePaymentType thankPagePaymentType, boolean flag);
}
