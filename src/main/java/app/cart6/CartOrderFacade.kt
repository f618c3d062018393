/*
 * Drives the cart screen. UI actions go through handleAction into load or changeAmount. Those
 * launch coroutines in the screen model's scope, ask the interactor to refresh, sync and
 * recalculate the cart, and pass the priced result to showResult, which writes the screen state
 * and emits error effects. Beside the screen's CartState it keeps a second order state in
 * stateFlow, changed only through updateOrderState by the delivery, coupon, grouping and
 * item-selection handlers. Flows collected in init feed delivery results, cart events and the
 * interactor's cart state into these states. handleCartState compares each new item list with the
 * one kept in cartItems to choose which add-to-order offers to show and load.
 */
package app.cart6

import app.cart.api.SyncRequest
import app.cart.pricing.CartItemByType as CartItem
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartEvent
import app.cart.pricing.CartResult
import app.cart.pricing.CartResultUpdate
import app.cart.pricing.ResourceProvider
import app.cart.pricing.CartUpdateReason
import app.cart.snapshot.CartSnapshot
import app.cart.state.CartState as OrderCartState
import app.cart.state.CheckoutStateDetails as OrderCheckoutDetails
import app.cart.store.StoreItem
import app.cart8.CartState
import app.cart8.CheckoutStateDetails
import app.checkout.screen.CartEvent as CheckoutEvent
import app.recommendation.model.ItemSelectionEvent
import app.recommendation2.RecommendationSlot
import app.mvi.StateViewModel
import app.resources2.DrawableIds
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModel
import cart.mvi.CartEvent as CartUiAction
import cart.mvi.CartUiEffect
import cart.mvi.AddressTabAhead
import cart.mvi.AddressTabInactive
import cart.mvi.DeliveryTypeSelected
import cart.mvi.FormattedMessage
import cart.mvi.OnAddToCartClick
import cart.mvi.OnChangeDelayedItemClick
import cart.mvi.OnFavouriteClick
import cart.mvi.OnItemAmountChanged
import delivery.block.toModel
import events.EventWrapper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import offers.OfferProvider
import org.koin.mp.KoinPlatform
import payment.order.PaymentState

/**
 * Cart screen logic: keeps the cart state in sync with delivery, checkout and cart item updates
 * and reloads the add-to-order offers when the cart contents change.
 */
class CartOrderFacade(
    private val commonInteractor: CartCommonInteractor,
    private val resources: ResourceProvider,
    private val userStateHolder: UserStateHolder = UserStateHolder(),
    private val offerProvider: Lazy<OfferProvider> = KoinPlatform.getKoin().inject<OfferProvider>()
) : StateViewModel<CartState, CartUiAction, CartUiEffect>(CartState()), ScreenModel {

    /**
     * Items seen by the previous handleCartState call, replaced wholesale at the end of each call.
     * It starts empty, so the first update is treated as coming from an empty cart.
     */
    private val cartItems = mutableListOf<CartItem>()

    // The order state (app.cart.state) that the members below keep beside the screen's state.
    private val stateFlow = MutableStateFlow(OrderCartState())

    /**
     * groupCartItemsByStore resets this to a fresh CartSnapshot after it has grouped a non-empty
     * snapshot.
     */
    private val pendingSnapshot = MutableStateFlow(CartSnapshot())

    /**
     * Each collector runs in its own coroutine in the screen model's scope, so the flows are
     * followed side by side for as long as the scope lives. The first load is requested after they
     * are launched, without waiting for any of them.
     */
    init {
        scope.launch { commonInteractor.getEventFlow().collect { applyDeliveryAddress(it) } }
        // CartEventCollector receives each wrapped event and unwraps it itself.
        scope.launch { commonInteractor.deliveryEvents.collect(CartEventCollector()) }
        // The body reads the cart's checkout choices and delivery methods from the screen's state.
        scope.launch { commonInteractor.cartState.collect { updateState { copy(initialData = it) } } }
        scope.launch {
            // Only the info part of deliveryTabs is replaced, so the visibility set by
            // AddressTabAhead survives each delivery result.
            commonInteractor.deliveryResultFlow.collect { updateState { copy(deliveryTabs = deliveryTabs.copy(info = it)) } }
        }
        load(refresh = false)
    }

    /**
     * Maps each UI action to a state update, a one-shot effect or a cart reload. Actions not
     * listed fall to the else branch and do nothing.
     */
    override fun handleAction(action: CartUiAction) {
        when (action) {
            CartUiAction.Init -> load(refresh = false)
            // Shown again: the delivery map's address, if one came back, is the cart's delivery.
            is CartUiAction.OnResume -> {
                action.selectedAddress?.let { commonInteractor.setDeliveryInfo(it.toModel()) }
                load(refresh = false)
            }
            // Only the update button asks the interactor to refresh the cart before it is priced
            // again.
            CartUiAction.OnCartUpdateClick -> load(refresh = true)
            is OnItemAmountChanged -> changeAmount(action.cartItem.id, action.cartItem.offerId, action.amount, action.cartItem.delay)
            is OnAddToCartClick -> changeAmount(commonInteractor.findCartId(action.offerId), action.offerId, action.unitQuantity, false)
            is OnChangeDelayedItemClick ->
                changeAmount(action.cartItem.id, action.cartItem.offerId, action.cartItem.quantity, action.targetDelayed)
            is OnFavouriteClick -> scope.launch {
                // Runs in its own coroutine. The screen is not set to loading and the cart is not
                // recalculated for a favourite change.
                commonInteractor.setFavouriteStatus(action.offerId.toInt(), action.name, action.isFavourite)
            }
            // Opening a tab is only an effect, and the screen state is left as it is.
            CartUiAction.OnShoppingClick -> emitValue(CartUiEffect.OpenTab(bottombar.BottomBarTab.CATALOG))
            CartUiAction.OnFavouritesClick -> emitValue(CartUiEffect.OpenTab(bottombar.BottomBarTab.FAVOURITE))
            is CartUiAction.OnNewPromocode -> emitValue(CartUiEffect.OnPromocodeApply(action.promocode))
            // The checks run in order. isEmpty() returning false shows authorization. Otherwise a
            // null or blank phone asks for the phone. Checkout opens only when both checks pass.
            // Example: isEmpty() true with a null phone gives ShowUserPhone.
            CartUiAction.OnCheckoutClick ->
                if (!commonInteractor.isEmpty()) emitValue(CartUiEffect.ShowAuthorization)
                else if (commonInteractor.userFlow.phone.isNullOrBlank()) emitValue(CartUiEffect.ShowUserPhone)
                else emitValue(CartUiEffect.OpenCheckout)
            // The delivery type picked in the body's options tabs is the cart's delivery method.
            is DeliveryTypeSelected -> currentState().deliveryTabs.info.methods.getOrNull(action.index)?.let {
                // An index outside the methods list makes getOrNull return null, so nothing is
                // saved and no reload happens.
                commonInteractor.saveDeliveryMethodType(it.type)
                load(refresh = false)
            }
            // The delivery type selector shows up to the address tab; past it, the order bar shows the short address.
            is AddressTabAhead -> updateState { copy(deliveryTabs = deliveryTabs.copy(isVisible = action.isAhead)) }
            is AddressTabInactive -> updateState { copy(addressShortBlockVisible = action.isInactive) }
            else -> Unit
        }
    }

    /** Loads the cart from the server and prices it; an empty answer shows the empty cart. */
    private fun load(refresh: Boolean) {
        // The user's sign-in decides the body's address tab and bonuses (isEmpty() is the interactor's isAuthorized).
        updateState { copy(isLoading = true, common = common.copy(isAuthorizedWithToken = commonInteractor.isEmpty())) }
        // Loading is set before the coroutine starts, so it shows at once. Only showResult clears
        // it again.
        scope.launch {
            if (refresh) commonInteractor.refreshCart()
            // A cart with nothing shown yet (first load, empty or failed) takes its state from checkout/init (items, favourite
            // pharmacies, pickup point, delivery type); a shown one keeps the user's choices. Both load the delivery
            // methods, the delivery type tabs.
            if (currentState().content == null) resources.refreshInfo()
            else resources.getActualInfo(commonInteractor.cartState.value, CartUpdateReason.OTHER)
            // currentState() is read after the suspending calls above, so it reflects the state at
            // that moment. initial is true only while the details are still Idle, and it is stored
            // in the Error details on failure.
            showResult(commonInteractor.recalculate(), initial = currentState().data == CheckoutStateDetails.Idle)
        }
    }

    /** Sends the item's new amount (0 removes it) to the cart, then prices the cart again. */
    private fun changeAmount(itemId: String?, offerId: String?, quantity: Int, delay: Boolean) {
        // Loading shows at once; showResult clears it on both success and failure.
        updateState { copy(isLoading = true) }
        scope.launch {
            val result = commonInteractor.loadCart(SyncRequest(listOf(SyncRequest.Item(itemId, offerId, quantity, delay))))
            // A failed sync only emits an error. The cart is still recalculated and shown, so a
            // failed change produces both an error effect and a freshly priced cart.
            result.exceptionOrNull()?.let { emitValue(CartUiEffect.ShowError(it)) }
            showResult(commonInteractor.recalculate(), initial = false)
        }
    }

    /**
     * On success, withCart picks Empty or Content, loading is cleared and isCartUpdated is set. On
     * failure the details become Error and the error is also emitted as an effect. Both paths end
     * loading.
     */
    private fun showResult(result: Result<CartResult>, initial: Boolean) {
        result.onSuccess { cart -> updateState { withCart(cart).copy(isLoading = false, isCartUpdated = true) } }
            .onFailure { error ->
                updateState { copy(isLoading = false, data = CheckoutStateDetails.Error(initial)) }
                emitValue(CartUiEffect.ShowError(error))
            }
    }

    /**
     * Reuses the existing Content so its other fields, such as makeOrderButtonEnabled, carry over;
     * without content a default Content is built. Example: a result with no items gives Empty even
     * while Content was shown, and one item gives Content holding that cart.
     */
    private fun CartState.withCart(cart: CartResult): CartState {
        val content = content ?: CheckoutStateDetails.Content()
        return copy(data = if (cart.cartItems.isEmpty()) CheckoutStateDetails.Empty else content.copy(cart = cart))
    }

    /**
     * Keeps the first item of each storeId group, in order of first appearance. Example: items
     * from stores A, B, A give two groups, the first A item and the B item. The snapshot's state
     * then replaces the order state wholesale. An empty item list changes nothing.
     */
    suspend fun groupCartItemsByStore(snapshot: CartSnapshot) {
        val items = snapshot.items
        val state = snapshot.state
        if (items.isNotEmpty()) {
            val groups = items.groupBy { it.storeId }.values.map { it.first() }
            saveGroups(groups) {
                updateOrderState { state }
            }
            pendingSnapshot.value = CartSnapshot()
        }
    }

    private suspend fun saveGroups(groups: List<StoreItem>, block: () -> Unit) {
        block()
    }

    /**
     * Called for each event of the interactor's event flow. An accepted update goes to both the
     * screen state and the order state.
     */
    suspend fun applyDeliveryAddress(result: CartResultUpdate) {
        // Updates whose origin is CartUpdateReason.OTHER are ignored.
        if (result.updateOrigin != CartUpdateReason.OTHER) {
            updateState { applyAddress(result, this) }
            updateOrderState { state -> applyAddress(result, state) }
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

    /**
     * Only an OtherDeliveryState takes the new cart result as its cartGroups. Any other delivery
     * state leaves the order state unchanged.
     */
    private fun applyAddress(result: CartResultUpdate, state: OrderCartState): OrderCartState {
        val ds = state.deliveryState
        if (ds is OtherDeliveryState) {
            return state.copy(deliveryState = ds.copy(cartGroups = result.cartResult))
        }
        return state
    }

    /**
     * Suspends until the deferred completes and returns its value. If the deferred failed or was
     * cancelled, await rethrows.
     */
    suspend fun awaitOrderSubmit(listener: Deferred<*>): Any? = listener.await()

    suspend fun awaitOrderCompletion(listener: Deferred<*>): Any? = listener.await()

    // Named apart from the screen model's updateState, which the screen's lambdas resolve to.
    private fun updateOrderState(block: (OrderCartState) -> OrderCartState) {
        // Applies the block to the current order state and stores its result as the new value of
        // stateFlow.
        stateFlow.value = block(stateFlow.value)
    }

    /** Stores the checkout details and recomputes whether notifications apply to the chosen delivery method. */
    private fun copyStateWithFlags(
        otherDelivery: OrderCheckoutDetails,
        includeNotificationEnabled: Boolean,
        otherDeliveryNew: Boolean,
        pickupDeliveryNew: Boolean,
        state: OrderCartState
    ): OrderCartState {
        // Example: status PICKUP with pickupDeliveryNew true and notifications enabled gives true.
        // The same with notifications disabled gives false. Status DELIVERY with only
        // pickupDeliveryNew true also gives false.
        val isDeliveryOrPickup = (otherDelivery.status == DeliveryStatus.DELIVERY && otherDeliveryNew) ||
            (otherDelivery.status == DeliveryStatus.PICKUP && pickupDeliveryNew)
        return state.copy(
            checkoutDetails = otherDelivery,
            isAnyNotificationEnabled = includeNotificationEnabled && isDeliveryOrPickup
        )
    }

    /**
     * Each emitted checkout details value yields two flags. Delivery counts when the promo
     * subscription is off, and pickup counts when the details hold items. copyStateWithFlags
     * combines them with the user's notification setting.
     */
    inner class DeliveryStateCollector : FlowCollector<OrderCheckoutDetails> {
        override suspend fun emit(value: OrderCheckoutDetails) {
            val includeNotificationEnabled = userStateHolder.flags().isNotificationEnabled()
            val otherDeliveryNew = value.status == DeliveryStatus.DELIVERY && !value.cartState.isPromoSubscriptionEnabled
            val pickupDeliveryNew = value.status == DeliveryStatus.PICKUP && value.items.isNotEmpty()
            updateOrderState {
                copyStateWithFlags(value, includeNotificationEnabled, otherDeliveryNew, pickupDeliveryNew, it)
            }
        }
    }

    /**
     * Applies one BlockOrder event to either kind of state. The screen state goes through the
     * Function1 invoke, and the order state goes through the overload.
     */
    inner class SetCouponFlagOnState(private val event: CartEvent) : Function1<CartState, CartState> {
        override fun invoke(state: CartState): CartState {
            // States without content pass through unchanged. The cast below throws unless
            // the event is a BlockOrder.
            val content = state.content ?: return state
            // A blocked order disables the order button.
            return state.copy(data = content.copy(makeOrderButtonEnabled = !(event as CartEvent.BlockOrder).block))
        }

        /**
         * Only an OtherDeliveryState changes. Its isCouponValid is the inverse of the block flag,
         * so block true gives false.
         */
        operator fun invoke(state: OrderCartState): OrderCartState {
            val deliveryState = state.deliveryState as? OtherDeliveryState ?: return state
            return state.copy(deliveryState = deliveryState.copy(isCouponValid = !(event as CartEvent.BlockOrder).block))
        }
    }

    inner class CartEventCollector : FlowCollector<EventWrapper<CartEvent>> {
        override suspend fun emit(value: EventWrapper<CartEvent>) {
            handleCartEvent(value)
        }

        private fun handleCartEvent(wrapper: EventWrapper<CartEvent>) {
            // A null from getContentIfNotHandled ends handling with no change to either state.
            val event = wrapper.getContentIfNotHandled() ?: return
            when (event) {
                is CartEvent.BlockOrder -> {
                    // The same event object updates both states in a row, so the order button and
                    // coupon validity take the same value.
                    updateState { SetCouponFlagOnState(event)(this) }
                    updateOrderState(SetCouponFlagOnState(event)::invoke)
                }
                is CartEvent.UpdateSyncCartItems -> {
                    syncCartItems(event.syncCartItemsResult)
                    // The synced cart goes through withCart, so an empty synced cart switches the
                    // screen to Empty.
                    updateState { withCart(event.syncCartItemsResult.cart) }
                }
                is CartEvent.RegionChanged -> {
                    setRegionFlag(event.id)
                    // A region change reloads with refresh true, so the interactor refreshes the
                    // cart before it is priced again.
                    load(refresh = true)
                }
                is CartEvent.ShowRegionChangedMessage -> {
                    // The region name fills the single format argument of the cart-changed
                    // message.
                    emitValue(CartUiEffect.ShowMessage(
                        FormattedMessage(StringRes.cart_changed_after_city_change, listOf(event.regionName)), null
                    ))
                    sendEvent(CheckoutEvent.Message(
                        FormattedMessage(StringRes.userPromptTitle, listOf(event.regionName)),
                        FormattedMessage(StringRes.userPromptMessage),
                        DrawableIds.userPromptIcon, isLogEnabled = true
                    ))
                }
                is CartEvent.SelectedDeliveryTabChanged -> sendEvent(CheckoutEvent.Message(
                    FormattedMessage(StringRes.regionChangedTitle, listOf(event.targetTabTitle)),
                    FormattedMessage(StringRes.regionChangedMessage)
                ))
            }
        }
    }

    private fun setRegionFlag(value: Int?) {}

    private fun syncCartItems(result: Any?) {}
    private fun sendEvent(event: CheckoutEvent) {}

    /** Replaces the cart items of the current delivery state with the ones resolved for the selection. */
    suspend fun updateStateWithCartItems(event: ItemSelectionEvent) {
        updateOrderState { state -> withCartItems(event, state) }
    }

    private fun withCartItems(event: ItemSelectionEvent, state: OrderCartState): OrderCartState {
        val deliveryState = state.deliveryState
        // Any other delivery state returns the order state unchanged. The selection touches only
        // the cartItems inside cartGroups.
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
            // Only PaymentState.InProgress is forwarded as a checkout error event; other payment
            // states are ignored.
            if (event is PaymentState.InProgress) {
                sendEvent(CheckoutEvent.Error(event))
            }
        }
    }

    /**
     * Every branch casts offerProvider.value to OfferProvider.Loader, so a provider of another
     * type throws ClassCastException. The branches are tried in order, and the first match wins.
     */
    suspend fun handleCartState(update: CartResultUpdate) {
        val newItems = update.cartResult.cartItems
        // With an unchanged item count the offers are reloaded only when no item's quantity differs
        when {
            // Both branches that end with an empty list show the empty-cart slot and load offers
            // without item skus.
            cartItems.isEmpty() && newItems.isEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffers()
            }
            cartItems.isNotEmpty() && newItems.isEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffers()
            }
            // Going from empty to filled shows the filled-cart slot and loads offers for the skus
            // of the new items.
            cartItems.isEmpty() && newItems.isNotEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.cartItem.sku })
            }
            // A size change into a non-empty list does the same. Example: 2 items before and 3
            // after reloads offers for all 3 skus.
            cartItems.size != newItems.size && newItems.isNotEmpty() -> {
                (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.cartItem.sku })
            }
            cartItems.size == newItems.size && newItems.isNotEmpty() -> {
                // Items are matched by cart item id. A new item with no matching old id does not
                // count as changed.
                val currentMap = cartItems.associateBy { it.cartItem.id }
                val hasChanged = newItems.any { item ->
                    val existing = currentMap[item.cartItem.id]?.cartItem
                    // Example: old {a:1, b:2} and new {a:1, b:3} set hasChanged, so no offers
                    // load. New {a:1, c:5} has no old match for c, so offers still load.
                    existing != null && existing.quantity != item.cartItem.quantity
                }
                if (!hasChanged) {
                    (offerProvider.value as OfferProvider.Loader).show(RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART)
                    (offerProvider.value as OfferProvider.Loader).loadOffersFor(newItems.map { it.cartItem.sku })
                }
            }
        }
        // The stored list is replaced after the decision, even when no branch matched, so the next
        // update is compared with this one.
        cartItems.clear()
        cartItems.addAll(update.cartResult.cartItems)
    }
}
