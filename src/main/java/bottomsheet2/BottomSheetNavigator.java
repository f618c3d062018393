/*
 * Declares bottom-sheet navigation: showing a material BottomSheetDialogFragment through a
 * FragmentManager, and building a saved-address Screen for a checkout event and country. The
 * static helper fills in the omitted third argument.
 */
package bottomsheet2;

import androidx.fragment.app.FragmentManager;

import app.checkout.events.CheckoutEvent;
import navigation.compose.Screen;

public interface BottomSheetNavigator {
    /**
     * When mask has the 4 bit set, value is replaced by -1. For example, mask 4 with value 7 calls
     * getSavedAddressBottomSheet(screen, countryId, -1). A non-null handler throws instead.
     */
    static Screen getSavedAddressBottomSheet$default(BottomSheetNavigator navigator, CheckoutEvent screen, int countryId, int value, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSavedAddressBottomSheet");
        }
        return navigator.getSavedAddressBottomSheet(screen, countryId, (mask & 4) != 0 ? -1 : value);
    }

    void showBottomSheet(FragmentManager fragmentManager, com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet);

    Screen getSavedAddressBottomSheet(CheckoutEvent screen, int countryId, int value);
}
