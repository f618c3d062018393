package ru.sylalio.lanmenix.cart_mvp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/**
 * The cart tab's screen while the new checkout flag (RC_IS_VALVABEX_CHECKOUT_ENABLED) is off
 * (cart.screens.CartScreenFactory), also opened from the new cart (OpenMvpCart). The MVP cart's
 * own content (app/cart/content, cart/components2 over app.cart.content.CartViewModel) is written
 * nowhere whole, so it shows the cart through the cart screen's model and content.
 */
@Parcelize
class MvpCartScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        remember { ValvabexScreen() }.Content()
    }
}
