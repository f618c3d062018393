/*
 * Supplies cart screens for CartRemoteSource. The installment bottom sheet is fixed. The main cart
 * screen is chosen by a remote-config feature flag each time it is requested.
 */
package cart.screens;

import app.config.FeatureFlagCheckerKt;
import app.config.RemoteConfigKey;

import cartsource.CartRemoteSource;

import ru.sylalio.lanmenix.cart_mvp.MvpCartScreen;
import ru.sylalio.lanmenix.cart_new.ValvabexScreen;
import ru.sylalio.lanmenix.cart_new.components.installment.CartInstallmentInfoBottomSheet;

import navigation.compose.Screen;

public final class CartScreenFactory implements CartRemoteSource {
   @Override
   public Screen createInstallmentInfo() {
      // Returns a new bottom-sheet instance on every call.
      return new CartInstallmentInfoBottomSheet();
   }

   @Override
   public Screen createCart() {
      Screen screen;
      // The flag is read on every call, so a changed remote value affects the next screen created.
      // When the flag is on, ValvabexScreen is returned; otherwise MvpCartScreen.
      if (FeatureFlagCheckerKt.isFeatureEnabled(RemoteConfigKey.RC_IS_VALVABEX_CHECKOUT_ENABLED, FeatureFlagCheckerKt.getRemoteConfig())) {
         screen = new ValvabexScreen();
      } else {
         screen = new MvpCartScreen();
      }

      return screen;
   }
}
