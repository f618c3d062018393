/*
 * Builds a Screen from a type, selected tab, open mode, state to restore and payment id.
 */
package navigation;

import navigation.compose.Screen;

public interface ScreenNavigator {
    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static Screen openScreen$default(ScreenNavigator screenNavigator, int type, String selectedTab, BlockType openMode, String stateToRestore, int selectedPaymentId, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Only the fifth parameter has a default, so only bit 16 matters. Mask 16 passes -1 as
        // selectedPaymentId, and other bits change nothing.
        if ((mask & 16) != 0) {
            selectedPaymentId = -1;
        }
        return screenNavigator.openScreen(type, selectedTab, openMode, stateToRestore, selectedPaymentId);
    }

    Screen openScreen(int type, String selectedTab, BlockType openMode, String stateToRestore, int selectedPaymentId);
}
