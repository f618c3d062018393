package ru.sylalio.lanmenix.checkout

import app.cart.model.CartItemWithOffer
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import checkoutstate.DeliveryState
import cart.offers.AvcInteractor
import commands.CheckoutCommand
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.context.GlobalContext

// Members of the order form's model that its collectors (AvailabilityCollector, BalanceCollector, PaymentStatusCollector) call.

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

/** The user's bonus balance beside the checkout's delivery state (with its chosen interval), as the balance collector reads them. */
class CheckoutBonusesInfo(val balance: Double, val state: StateFlow<DeliveryState>)

internal val CheckoutOrderViewModel.bonusesInfo: CheckoutBonusesInfo
    get() = GlobalContext.get().let { koin ->
        CheckoutBonusesInfo(koin.get<UserRepository>().getUser().branoNex.balance, koin.get<CheckoutInteractor>().deliveryParams)
    }

/** Loads the fast delivery again (the app's FastDeliveryRepo single, the one the model holds). */
suspend fun CheckoutOrderViewModel.getFastDelivery() = GlobalContext.get().get<FastDeliveryRepo>().loadFastDelivery()
