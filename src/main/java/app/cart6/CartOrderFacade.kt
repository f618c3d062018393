package app.cart6

import app.cart.api.SyncRequest
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartEvent
import app.cart.pricing.CartResult
import app.cart.pricing.CartResultUpdate
import app.cart.pricing.CartUpdateReason as ComposeRuntime
import app.cart8.CartState
import app.cart8.CheckoutStateDetails
import app.mvi.StateViewModel
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModel
import cart.mvi.CartEvent as CellRecord
import cart.mvi.CartUiEffect as CheckoutCartEvent
import cart.mvi.FormattedMessage
import cart.mvi.OnAddToCartClick
import cart.mvi.OnChangeDelayedItemClick
import cart.mvi.OnFavouriteClick
import cart.mvi.OnItemAmountChanged
import delivery.block.toModel
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Cart screen logic: keeps the cart state in sync with delivery, checkout and cart item updates
 * and reloads the add-to-order offers when the cart contents change.
 */
class CartOrderFacade(
    private val getCurrentLocation: CartCommonInteractor,
) : StateViewModel<CartState, CellRecord, CheckoutCartEvent>(CartState()), ScreenModel {

    init {
        scope.launch { getCurrentLocation.getEventFlow().collect { applyDeliveryAddress(it) } }
        scope.launch { getCurrentLocation.deliveryEvents.collect(CartEventCollector()) }
        load(refresh = false)
    }

    override fun handleAction(action: CellRecord) {
        when (action) {
            CellRecord.Init -> load(refresh = false)
            // Shown again: the delivery map's address, if one came back, is the cart's delivery.
            is CellRecord.OnResume -> {
                action.selectedAddress?.let { getCurrentLocation.setDeliveryInfo(it.toModel()) }
                load(refresh = false)
            }
            CellRecord.OnCartUpdateClick -> load(refresh = true)
            is OnItemAmountChanged -> changeAmount(action.cartItem.id, action.cartItem.offerId, action.amount, action.cartItem.delay)
            is OnAddToCartClick -> changeAmount(getCurrentLocation.findCartId(action.offerId), action.offerId, action.unitQuantity, false)
            is OnChangeDelayedItemClick ->
                changeAmount(action.cartItem.id, action.cartItem.offerId, action.cartItem.quantity, action.targetDelayed)
            is OnFavouriteClick -> scope.launch {
                getCurrentLocation.setFavouriteStatus(action.offerId.toInt(), action.name, action.isFavourite)
            }
            is CellRecord.OnNewPromocode -> emitValue(CheckoutCartEvent.OnPromocodeApply(action.promocode))
            CellRecord.OnCheckoutClick ->
                if (!getCurrentLocation.isEmpty()) emitValue(CheckoutCartEvent.ShowAuthorization)
                else if (getCurrentLocation.userFlow.phone.isNullOrBlank()) emitValue(CheckoutCartEvent.ShowUserPhone)
            else -> Unit
        }
    }

    /** Loads the cart from the server and prices it; an empty answer shows the empty cart. */
    private fun load(refresh: Boolean) {
        updateState { copy(isLoading = true) }
        scope.launch {
            if (refresh) getCurrentLocation.refreshCart()
            showResult(getCurrentLocation.recalculate(), initial = currentState().data == CheckoutStateDetails.Idle)
        }
    }

    /** Sends the item's new amount (0 removes it) to the cart, then prices the cart again. */
    private fun changeAmount(itemId: String?, offerId: String?, quantity: Int, delay: Boolean) {
        updateState { copy(isLoading = true) }
        scope.launch {
            val result = getCurrentLocation.loadCart(SyncRequest(listOf(SyncRequest.Item(itemId, offerId, quantity, delay))))
            result.exceptionOrNull()?.let { emitValue(CheckoutCartEvent.ShowError(it)) }
            showResult(getCurrentLocation.recalculate(), initial = false)
        }
    }

    private fun showResult(result: Result<CartResult>, initial: Boolean) {
        result.onSuccess { cart -> updateState { withCart(cart).copy(isLoading = false, isCartUpdated = true) } }
            .onFailure { error ->
                updateState { copy(isLoading = false, data = CheckoutStateDetails.Error(initial)) }
                emitValue(CheckoutCartEvent.ShowError(error))
            }
    }

    private fun CartState.withCart(cart: CartResult): CartState {
        val content = content ?: CheckoutStateDetails.Content()
        return copy(data = if (cart.cartItems.isEmpty()) CheckoutStateDetails.Empty else content.copy(cart = cart))
    }

    suspend fun applyDeliveryAddress(result: CartResultUpdate) {
        // Updates whose origin is ComposeRuntime.OTHER are ignored.
        if (result.updateOrigin != ComposeRuntime.OTHER) {
            updateState { applyAddress(result, this) }
        }
    }

    private fun applyAddress(result: CartResultUpdate, state: CartState): CartState {
        // The cart result is applied only to a cart with content. Any other state is returned
        // unchanged.
        if (state.content != null) {
            return state.withCart(result.cartResult)
        }
        return state
    }

    inner class SetCouponFlagOnState(private val event: CartEvent) : Function1<CartState, CartState> {
        override fun invoke(state: CartState): CartState {
            // States without content pass through unchanged. The cast below throws unless
            // the event is a BlockOrder.
            val content = state.content ?: return state
            // A blocked order disables the order button.
            return state.copy(data = content.copy(makeOrderButtonEnabled = !(event as CartEvent.BlockOrder).block))
        }
    }

    inner class CartEventCollector : FlowCollector<EventWrapper<CartEvent>> {
        override suspend fun emit(value: EventWrapper<CartEvent>) {
            handleCartEvent(value)
        }

        private fun handleCartEvent(wrapper: EventWrapper<CartEvent>) {
            // Wrappers without a cart event are dropped.
            val event = wrapper.getContentIfNotHandled() ?: return
            when (event) {
                is CartEvent.BlockOrder -> updateState { SetCouponFlagOnState(event)(this) }
                is CartEvent.UpdateSyncCartItems -> updateState { withCart(event.syncCartItemsResult.cart) }
                is CartEvent.RegionChanged -> load(refresh = true)
                is CartEvent.ShowRegionChangedMessage -> emitValue(CheckoutCartEvent.ShowMessage(
                    FormattedMessage(StringRes.cart_changed_after_city_change, listOf(event.regionName)), null
                ))
                is CartEvent.SelectedDeliveryTabChanged -> Unit
            }
        }
    }
}
