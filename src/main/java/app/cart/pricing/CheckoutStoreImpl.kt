/*
 * Keeps the checkout state for a cart in coroutine flows and passes loading and saving calls on to
 * the injected repositories. The order draft in orderState is changed by the setter methods below,
 * each through StateFlow.update. recalculate then fetches the cart for that draft, classifies each
 * item's availability and publishes the result twice: to a StateFlow that holds the latest value,
 * and to a SharedFlow with no replay that only active collectors receive. The delivery
 * availability checks read whatever loadDeliveryMethods stored last. syncCart acts only after
 * setPromoListener has supplied an address.
 */
package app.cart.pricing

import address2.AddressRepo
import address2.AddressRequestRepo
import app.cart.api.SyncRequest
import app.cart2.CartBonusesRepo
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.cart2.CartRecipientRepo
import app.cart2.CartUserRepo
import app.pelsara.UserRepository
import app.user.model.User
import app.delivery.model.DeliveryMethods
import app.delivery.model.DeliveryMethodType
import events.EventWrapper
import favourites.FavouritesRepository
import installment.datasource.DiscountProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import app.flow4.CartStorageConfig
import app.flow4.ValvabexRepository

class CheckoutStoreImpl(
    private val repoUser: UserRepository,
    private val repoValvabex: ValvabexRepository,
    private val repoCheckout: CartStorageConfig,
    private val repoFavourites: FavouritesRepository,
    private val repoInstallment: DiscountProvider,
) : CartCommonInteractor {

    /**
     * Address used by syncCart; only setPromoListener assigns it, and while it is null syncCart
     * does nothing.
     */
    private var cart: AddressRepo? = null

    /**
     * replay = 1 gives a new collector the last event sent. With DROP_OLDEST, emit never suspends:
     * once slow collectors fill the buffer, the oldest events are discarded.
     */
    private val eventFlow = MutableSharedFlow<EventWrapper<CartEvent>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val eventFlowView = eventFlow.asSharedFlow()

    /**
     * Latest classified cart result with its update reason; resetCartState returns it to the
     * default.
     */
    private val cartResultState = MutableStateFlow(CartResultUpdate())
    private val cartStateView = cartResultState.asStateFlow()

    /**
     * With no replay and no buffer, an emit with no subscribers is lost, and an emit with
     * subscribers suspends until each of them receives the value.
     */
    private val fetchOptionsFlow = MutableSharedFlow<CartResultUpdate>(0)
    private val fetchOptionsView = fetchOptionsFlow.asSharedFlow()

    /**
     * Delivery methods from the last loadDeliveryMethods call, or the default value after a failed
     * load.
     */
    private val priceState = MutableStateFlow(DeliveryMethods())
    private val priceStateView = priceState.asStateFlow()

    /**
     * Order draft edited by the setters below; recalculate falls back to it when no draft is
     * passed.
     */
    private val orderState = MutableStateFlow(CartInitialRepo())
    private val orderStateView = orderState.asStateFlow()

    /**
     * Holds the latest contact input, whether valid or not.
     */
    private val pendingAction = MutableStateFlow<ContactInput?>(null)
    private val pendingActionView = pendingAction.asStateFlow()

    private val pendingChoice = MutableStateFlow<PhoneInput?>(null)
    private val pendingChoiceView = pendingChoice.asStateFlow()

    override val deliveryEvents: SharedFlow<EventWrapper<CartEvent>>
        get() = eventFlowView

    override val cartResultFlow: StateFlow<CartResultUpdate>
        get() = cartStateView

    override val deliveryResultFlow: StateFlow<DeliveryMethods>
        get() = priceStateView

    override val cartState: StateFlow<CartInitialRepo>
        get() = orderStateView

    override val pendingActionFlow: StateFlow<ContactInput?>
        get() = pendingActionView

    override val pendingChoiceFlow: StateFlow<PhoneInput?>
        get() = pendingChoiceView

    /**
     * Asks the repository on every access; nothing is cached here.
     */
    override val userFlow: User
        get() = repoUser.getUser()

    /**
     * The result comes only from repoUser.isAuthorized(); the cart contents play no part.
     */
    override fun isEmpty(): Boolean = repoUser.isAuthorized()

    /**
     * True if at least one DELIVERY method is active; an empty method list gives false.
     */
    override fun isIntervalsAvailable(): Boolean =
        priceState.value.methods.any { it.type == DeliveryMethodType.DELIVERY && it.active }

    override fun isPickupAvailable(): Boolean =
        priceState.value.methods.any { it.type == DeliveryMethodType.PICKUP && it.active }

    override fun getEventFlow() = fetchOptionsView

    /**
     * Looks in the latest cart result; the first item whose offerId matches wins. Returns null
     * when there is no result, no match, or the matching item has no cartItem.
     */
    override fun findCartId(offerId: String): String? {
        val items = cartResultFlow.value.cartResult?.cartItems
        return items?.find { it.cartItem?.offerId == offerId }?.cartItem?.id
    }

    override suspend fun setFavouriteStatus(itemId: Int, name: String, isFavorite: Boolean) =
        repoFavourites.setFavourite(EventSource.Cart, itemId, name, isFavorite)

    override suspend fun refreshCart(): Result<Any?> = runCatching { repoValvabex.syncOfflineCart() }

    override suspend fun loadCart(request: SyncRequest) = repoValvabex.updateCartItem(request)

    override suspend fun refreshFavourites(): Any = repoFavourites.refreshFavourites()

    override suspend fun recalculate(
        cartInitialRepo: CartInitialRepo?,
        reason: CartUpdateReason,
        isOnlyNoPickupPharmacies: Boolean,
    ): Result<CartResult> {
        // Any exception from getCart or from the mapping becomes a failed Result. Both flows are
        // written only after the mapping succeeds, so a failure leaves them as they were.
        return runCatching {
            // An explicit draft takes priority; null falls back to the current orderState.
            val result = repoValvabex.getCart(cartInitialRepo ?: cartState.value, isOnlyNoPickupPharmacies)
            val cartResult = result.getOrThrow()
            val cartItems = cartResult.cartItems.map { cartSummary ->
                // Availability: none left or no delivery methods, preorder, pickup only, or deliverable
                val clickLambda = if (cartSummary.availableCount == 0 || cartSummary.deliveryMethodType.isEmpty()) {
                    ProductAvailability.UNAVAILABLE
                } else {
                    if (cartSummary.preorder) {
                        ProductAvailability.PREORDER
                    } else {
                        if (cartSummary.deliveryMethodType.any { it != DeliveryMethodType.PICKUP }) {
                            ProductAvailability.AVAILABLE
                        } else {
                            ProductAvailability.ONLY_PICKUP
                        }
                    }
                }
                CartItemByType(cartSummary, clickLambda)
            }
            // Only the items are replaced with their classified versions; promocode and summary
            // are copied as they are.
            val updatedResult = CartResult(
                cartItems = cartItems,
                promocode = cartResult.promocode,
                summary = cartResult.summary
            )
            // The state is set before the emit. Because fetchOptionsFlow has no buffer,
            // recalculate does not return until every active subscriber has taken the update.
            cartResultState.update { CartResultUpdate(updatedResult, reason) }
            val update = CartResultUpdate(updatedResult, reason)
            fetchOptionsFlow.emit(update)

            updatedResult
        }
    }

    override suspend fun placeOrder(cartInitialRepo: CartInitialRepo): Result<CartResult> {
        return runCatching {
            // If syncing fails, getOrThrow stops here, recalculate is skipped and the failure is
            // returned.
            repoValvabex.syncCartChanges().getOrThrow()
            recalculate(cartInitialRepo).getOrThrow()
        }
    }

    override suspend fun loadCartState(forceSync: Boolean): Result<CartInitialRepo> {
        val result = repoValvabex.getCartInitial()
        // Only a successful load with forceSync replaces the whole draft, which discards any local
        // edits. Otherwise the result is returned and orderState is left as it was.
        if (forceSync) result.getOrNull()?.let { orderState.emit(it) }
        return result
    }

    override suspend fun getInstallment(force: Boolean): Result<app.promo2.InstallmentRepo> = repoInstallment.getInstallmentData(force)

    override suspend fun applyBonusAmount(amount: Double): Result<Any?> = repoInstallment.fetchCart(amount)

    override suspend fun loadDeliveryIntervals(cartInitialRepo: CartInitialRepo): Result<app.payment.model.DeliveryIntervals> = repoCheckout.getPayments(cartInitialRepo)

    override suspend fun validateOrder(cartInitialRepo: CartInitialRepo): Result<Any?> = repoCheckout.getOrderInfo(cartInitialRepo)

    override suspend fun loadDeliveryMethods(cartInitialRepo: CartInitialRepo): Result<DeliveryMethods> {
        val result = repoCheckout.getDeliveryMethod(cartInitialRepo)
        // On failure an empty default is stored, so the availability checks do not rely on methods
        // from an earlier load.
        priceState.update { result.getOrNull() ?: DeliveryMethods() }
        return result
    }

    /**
     * Copies each field of the held address into a save request; the value returned by saveAddress
     * is ignored.
     */
    override suspend fun syncCart() {
        cart?.let { cart ->
            repoValvabex.saveAddress(
                AddressRequestRepo(
                    id = cart.id,
                    region = cart.region,
                    address = cart.address,
                    coordinates = cart.coordinates,
                    apartment = cart.apartment,
                    floor = cart.floor,
                    entrance = cart.entrance,
                    entranceCode = cart.entranceCode,
                    comment = cart.comment,
                    isPrivate = cart.isPrivate
                )
            )
        }
    }

    /**
     * Only ValidInput writes the name and email into the draft, replacing its user. pendingAction
     * is set for every input, invalid ones included.
     */
    override suspend fun updateContactInput(action: ContactInput) {
        if (action is ContactInput.ValidInput) {
            orderState.update { state -> state.copy(user = CartUserRepo(name = action.name, email = action.email)) }
        }
        pendingAction.value = action
    }

    /**
     * Only ValidInput replaces the recipient; pendingChoice records every input.
     */
    override suspend fun updatePhoneInput(action: PhoneInput) {
        if (action is PhoneInput.ValidInput) {
            orderState.update { state -> state.copy(recipient = CartRecipientRepo(action.name, action.phone)) }
        }
        pendingChoice.value = action
    }

    override fun saveDeliveryMethodType(deliveryMethodType: DeliveryMethodType) {
        orderState.update { state -> state.copy(deliveryMethodType = deliveryMethodType) }
    }

    /**
     * StateFlow.update may call the function more than once when writes race, so the function
     * should only compute the new state from its argument.
     */
    override fun updateCart(function: (CartInitialRepo) -> CartInitialRepo) {
        orderState.update(function)
    }

    override fun selectPickup(pharmacyId: String, intervalId: String) {
        orderState.update { state -> state.copy(pickupPoint = pharmacyId, intervalId = intervalId) }
    }

    override fun setDeliveryInfo(deliveryRepo: CartDeliveryRepo) {
        orderState.update { state -> state.copy(delivery = deliveryRepo) }
    }

    /**
     * Each call flips the flag, so two calls restore the original value.
     */
    override fun toggleSaveCard() {
        orderState.update { state -> state.copy(saveCard = !state.saveCard) }
    }

    override fun selectPayment(paymentCode: String, bindingId: String) {
        orderState.update { state -> state.copy(paymentMethod = paymentCode, bindingId = bindingId) }
    }

    override fun setInstallmentAmount(value: Int) {
        orderState.update { state -> state.copy(changeAmount = value) }
    }

    override suspend fun applyBonuses(sku: String, quantity: Int) {
        val bonus = listOf(CartBonusesRepo(sku, quantity))
        
        // Compares the lists by equality. Example: with bonuses [(A, 2)], applyBonuses(A, 2)
        // returns at once, while (A, 3) replaces the list with [(A, 3)] and triggers a
        // recalculation.
        if (bonus == cartState.value.bonuses) return
        
        updateCart { state ->
            state.withBonus(sku, quantity)
        }
        
        // The Result is not passed back to the caller; if it fails, the flows keep their previous
        // values.
        recalculate(cartState.value, CartUpdateReason.BONUSES_CHANGE)
    }

    override fun setPromoListener(cart: AddressRepo?) {
        this.cart = cart
    }

    override fun resetCartState() {
        // Clears only the cart result; the order draft and the delivery methods stay as they are.
        cartResultState.value = CartResultUpdate()
    }

    override suspend fun sendEvent(event: CartEvent) {
        // Never suspends, because eventFlow drops the oldest events instead.
        eventFlow.emit(EventWrapper(event))
    }

    /**
     * The first argument becomes the sku of the single bonus entry, and any earlier bonuses are
     * replaced.
     */
    private fun CartInitialRepo.withBonus(pickupPoint: String, count: Int) =
        copy(
            bonuses = listOf(CartBonusesRepo(pickupPoint, count))
        )

}
