package app.cart.state

import app.cart2.CartInitialRepo
import app.promo2.InstallmentRepo

/**
 * Starts as Idle and not loading; each nested block defaults to its own empty instance.
 */
data class CartState (
    val isLoading: Boolean = false,
    val data: CartViewState = CartViewState.Idle,
    val initialData: CartInitialRepo = CartInitialRepo(),
    // Общие данные
    val common: CommonData = CommonData(),
    val installment: InstallmentRepo = InstallmentRepo(),
    // значения во вкладках
    val tabs: TabsData = TabsData(),
    val specialsBlockData: SpecialsBlockData = SpecialsBlockData(),
    val isCartUpdated: Boolean = false,
    // Read and set by CartOrderFacade: the delivery state (an OtherDeliveryState carries the cart
    // groups), the checkout's delivery details and whether a notification applies to them.
    val deliveryState: Any? = null,
    val checkoutDetails: CheckoutStateDetails? = null,
    val isAnyNotificationEnabled: Boolean = false
) {
    /**
     * Computed once at construction from data; it is null unless data is Content, so copy()
     * recalculates it.
     */
    val content: CartViewState.Content? = data as? CartViewState.Content
}
