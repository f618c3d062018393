package ru.sylalio.lanmenix.checkout

import app.cart.model.CartItemWithOffer
import cart.offers.AvcInteractor
import commands.CheckoutCommand
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext

// Members of the order form's model that its collectors (AvailabilityCollector, PaymentStatusCollector) call.

/** The cart's rows with their offers (the app's AvcInteractor single, the one the model holds). */
class CartOffers(private val avc: AvcInteractor) {
    suspend fun getOffers(): List<CartItemWithOffer> = avc.loadCartOffers()
}

internal val CheckoutOrderViewModel.avcInteractor: CartOffers get() = CartOffers(GlobalContext.get().get())

/** A cart row is on preorder when the cart says so. */
val CartItemWithOffer.isPreorder: Boolean get() = cartItem.preorder

private val selectedBonuses = java.util.WeakHashMap<CheckoutOrderViewModel, MutableStateFlow<Boolean>>()
private val commands = java.util.WeakHashMap<CheckoutOrderViewModel, MutableSharedFlow<EventWrapper<CheckoutCommand>>>()

/** Whether bonuses can be spent on this order (no preorder row, no installment payment). */
val CheckoutOrderViewModel.selectedBonusesFlow: MutableStateFlow<Boolean>
    get() = synchronized(selectedBonuses) { selectedBonuses.getOrPut(this) { MutableStateFlow(false) } }

/** The commands the model sends its screen. */
val CheckoutOrderViewModel.events: MutableSharedFlow<EventWrapper<CheckoutCommand>>
    get() = synchronized(commands) { commands.getOrPut(this) { MutableSharedFlow(extraBufferCapacity = 1) } }
