/*
 * Holds the cart screen's immutable UI state as one data class with a default for every field, so
 * a bare instance stands for the initial screen and each update goes through copy.
 */
package app.cart8

import app.cart2.CartInitialRepo
import app.cart.state.CommonData
import app.cart.state.SpecialsBlockData
import app.cart.state.TabsData
import app.promo2.InstallmentRepo
import app.user.model.SavedAddress

data class CartState(
    val isLoading: Boolean = false,

    val data: CheckoutStateDetails = CheckoutStateDetails.Idle,
    val initialData: CartInitialRepo = CartInitialRepo(),
    val common: CommonData = CommonData(),
    val deliveryTabs: TabsData = TabsData(),
    val tabsBarVisible: Boolean = false,
    val addressShortBlockVisible: Boolean = false,
    val specialsBlockData: SpecialsBlockData = SpecialsBlockData(),
    val installment: InstallmentRepo = InstallmentRepo(),
    val savedAddress: SavedAddress? = null,
    val isCartUpdated: Boolean = false,
    /** The cart tab's commands (deeplink.DeepLinkTarget.CART_TAB) are collected while this is set. */
    val listenTabEvents: Boolean = true,
) {
    /**
     * Evaluated once per instance, so every copy recomputes it; it is null unless data is Content,
     * and it is left out of equals.
     */
    val content = data as? CheckoutStateDetails.Content
}
