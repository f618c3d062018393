package app.cart6

import app.cart.pricing.CartEvent
import app.cart.pricing.CartResultUpdate
import app.cart.pricing.ComposeRuntime
import app.cart.snapshot.CartSnapshot
import app.cart.state.CartState
import app.cart.state.CheckoutStateDetails
import app.cart.items.ItemSelectionEvent
import app.cart.store.StoreItem
import events.EventWrapper
import app.checkout.screen.FormattedMessage
import app.resources2.StringRes
import app.resources2.DrawableIds
import app.cart.CartItem
import app.checkout.screen.CartEvent as CheckoutCartEvent
import payment.order.PaymentState
import offers.OfferProvider
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Cart screen logic: keeps the cart state in sync with delivery, checkout and cart item updates
 * and reloads the add-to-order offers when the cart contents change.
 */
class CartOrderFacade(
    private val userStateHolder: UserStateHolder,
    private val offerProvider: Lazy<OfferProvider>
) {

    private val cartItems = mutableListOf<CartItem>()

    private val stateFlow = MutableStateFlow(CartState())

    private val pendingSnapshot = MutableStateFlow(CartSnapshot())

    suspend fun groupCartItemsByStore(snapshot: CartSnapshot) {
        val items = snapshot.items
        val state = snapshot.state
        if (items.isNotEmpty()) {
            // Keeps only the first item of each storeId, in the order the stores first appear in
            // the snapshot.
            val groups = items.groupBy { it.storeId }.values.map { it.first() }
            saveGroups(groups) {
                // The whole state is replaced by the snapshot's state rather than merged with the
                // current one.
                updateState { state }
            }
            // The pending snapshot is reset only when items were present. An empty snapshot leaves
            // it untouched and does not apply its state.
            pendingSnapshot.value = CartSnapshot()
        }
    }

    private suspend fun saveGroups(groups: List<StoreItem>, block: () -> Unit) {
        block()
    }

    suspend fun applyDeliveryAddress(result: CartResultUpdate) {
        // Updates whose origin is ComposeRuntime.OTHER are ignored.
        if (result.updateOrigin != ComposeRuntime.OTHER) {
            updateState { state -> applyAddress(result, state) }
        }
    }

    private fun applyAddress(result: CartResultUpdate, state: CartState): CartState {
        val ds = state.deliveryState
        // The cart result is applied only to an OtherDeliveryState. Any other delivery state is
        // returned unchanged.
        if (ds is OtherDeliveryState) {
            return state.copy(deliveryState = ds.copy(cartGroups = result.cartResult))
        }
        return state
    }

    suspend fun awaitOrderSubmit(listener: Deferred<*>): Any? = listener.await()

    suspend fun awaitOrderCompletion(listener: Deferred<*>): Any? = listener.await()

    private fun updateState(block: (CartState) -> CartState) {
        // This is a read-then-write on the flow value, not an atomic update. Calls running
        // concurrently can overwrite each other's changes.
        stateFlow.value = block(stateFlow.value)
    }

    /** Stores the checkout details and recomputes whether notifications apply to the chosen delivery method. */
    private fun copyStateWithFlags(
        otherDelivery: CheckoutStateDetails,
        includeNotificationEnabled: Boolean,
        otherDeliveryNew: Boolean,
        pickupDeliveryNew: Boolean,
        state: CartState
    ): CartState {
        // Each new-flag already checks its own status. For example, DELIVERY with the promo
        // subscription off and notifications on gives true, while PICKUP with no items gives
        // false.
        val isDeliveryOrPickup = (otherDelivery.status == DeliveryStatus.DELIVERY && otherDeliveryNew) ||
            (otherDelivery.status == DeliveryStatus.PICKUP && pickupDeliveryNew)
        return state.copy(
            checkoutDetails = otherDelivery,
            isAnyNotificationEnabled = includeNotificationEnabled && isDeliveryOrPickup
        )
    }

    inner class DeliveryStateCollector : FlowCollector<CheckoutStateDetails> {
        override suspend fun emit(value: CheckoutStateDetails) {
            val includeNotificationEnabled = userStateHolder.flags().isNotificationEnabled()
            // A DELIVERY status counts as new only while the promo subscription is off. A PICKUP
            // status counts as new only when it has items.
            val otherDeliveryNew = value.status == DeliveryStatus.DELIVERY && !value.cartState.isPromoSubscriptionEnabled
            val pickupDeliveryNew = value.status == DeliveryStatus.PICKUP && value.items.isNotEmpty()
            updateState {
                copyStateWithFlags(value, includeNotificationEnabled, otherDeliveryNew, pickupDeliveryNew, it)
            }
        }
    }

    inner class SetCouponFlagOnState(private val event: CartEvent) : Function1<CartState, CartState> {
        override fun invoke(state: CartState): CartState {
            // Non-OtherDeliveryState states pass through unchanged. The cast below throws unless
            // the event is a BlockOrder.
            val deliveryState = state.deliveryState as? OtherDeliveryState ?: return state
            // A blocked order marks the coupon as invalid.
            return state.copy(deliveryState = deliveryState.copy(isCouponValid = !(event as CartEvent.BlockOrder).blocked))
        }
    }

    inner class CartEventCollector : FlowCollector<EventWrapper> {
        override suspend fun emit(value: EventWrapper) {
            handleCartEvent(value)
        }

        private fun handleCartEvent(wrapper: EventWrapper) {
            // Wrappers without a cart event are dropped.
            val event = wrapper.cartEvent ?: return
            when (event) {
                is CartEvent.BlockOrder -> updateState(SetCouponFlagOnState(event))
                is CartEvent.CartItemsUpdated -> syncCartItems(event.syncCartItemsResult)
                is CartEvent.RegionChanged -> setRegionFlag(event.id)
                is CartEvent.UserPrompt -> sendEvent(CheckoutCartEvent.Message(
                    FormattedMessage(StringRes.userPromptTitle, listOf(event.regionName)),
                    FormattedMessage(StringRes.userPromptMessage),
                    DrawableIds.userPromptIcon, isLogEnabled = true
                ))
                is CartEvent.ShowRegionChangedMessage -> sendEvent(CheckoutCartEvent.Message(
                    FormattedMessage(StringRes.regionChangedTitle, listOf(event.targetTabTitle)),
                    FormattedMessage(StringRes.regionChangedMessage)
                ))
            }
        }
    }

    private fun setRegionFlag(value: Int?) {}

    private fun syncCartItems(result: Any?) {}
    private fun sendEvent(event: CheckoutCartEvent) {}

    /** Replaces the cart items of the current delivery state with the ones resolved for the selection. */
    suspend fun updateStateWithCartItems(event: ItemSelectionEvent) {
        updateState { state -> withCartItems(event, state) }
    }

    private fun withCartItems(event: ItemSelectionEvent, state: CartState): CartState {
        val deliveryState = state.deliveryState
        // Only an OtherDeliveryState carries cart groups. Any other state is left as it is.
        val ds = deliveryState as? OtherDeliveryState ?: return state
        val oldItems = ds.cartGroups.cartItems
        val updated = resolveCartItems(oldItems, event)
        return state.copy(deliveryState = ds.copy(
            cartGroups = ds.cartGroups.copy(cartItems = updated)
        ))
    }

    private fun resolveCartItems(items: List<CartItem>, event: ItemSelectionEvent): List<CartItem> = items

    inner class CheckoutErrorCollector : FlowCollector<PaymentState> {
        override suspend fun emit(value: PaymentState) {
            handleCheckoutEvent(value)
        }

        private fun handleCheckoutEvent(event: PaymentState) {
            // Only the InProgress payment state is forwarded as a checkout error event. Every
            // other payment state is ignored.
            if (event is PaymentState.InProgress) {
                sendEvent(CheckoutCartEvent.Error(event))
            }
        }
    }

    suspend fun handleCartState(update: CartResultUpdate) {
        val newItems = update.cartResult.cartItems
        // With an unchanged item count the offers are reloaded only when no item's quantity differs
        when {
            // Branches are tried in order, so each later one can assume the earlier cases failed.
            // An empty cart, whether it was already empty or has just been emptied, shows the
            // empty-cart slot and loads offers with no SKUs.
            cartItems.isEmpty() && newItems.isEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffers()
            }
            cartItems.isNotEmpty() && newItems.isEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffers()
            }
            cartItems.isEmpty() && newItems.isNotEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.product.sku })
            }
            // This branch is reached only when both lists are non-empty. For example, going from 2
            // items to 3 reloads offers for all 3 SKUs.
            cartItems.size != newItems.size && newItems.isNotEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.product.sku })
            }
            // Same item count and a non-empty cart: offers reload only when no item shared by both
            // lists has a different quantity. An item missing from the old list counts as
            // unchanged, so swapping one product for another with equal counts still reloads.
            cartItems.size == newItems.size && newItems.isNotEmpty() -> {
                // Keyed by itemId. If an item appears twice, only its last entry is kept for the
                // comparison.
                val currentMap = cartItems.associateBy { it.product.itemId }
                val hasChanged = newItems.any { item ->
                    val existing = currentMap[item.product.itemId]?.product
                    existing != null && existing.quantity != item.product.quantity
                }
                if (!hasChanged) {
                    (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                    (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.product.sku })
                }
            }
        }
        // The previous items are replaced after the comparison, never before, so the next update
        // is measured against this one. This happens even when no offers were reloaded.
        cartItems.clear()
        cartItems.addAll(update.cartResult.cartItems)
    }
}
