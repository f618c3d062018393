/*
 * Serves cart operations by delegating to user, cart, checkout, favourites and discount
 * repositories, and exposes three streams: dispatched actions, the last cart published by
 * changeCart, and the last loaded cart snapshot. changeCart is the only writer of cart state, and
 * removeItem runs it after a successful removal.
 */
package app.cart4

import app.cart.pricing.CartUpdateReason

import app.cart.pricing.ProductAvailability

import app.cart2.CartInitialRepo
import app.pelsara.UserRepository
import app.user.model.User
import sync.SyncRequest
import kotlinx.coroutines.channels.BufferOverflow
import app.delivery.model.DeliveryMethodType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import favourites.FavouritesRepository
import events.EventWrapper
import installment.datasource.DiscountProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import cartdata.CheckoutRepository
import cartdata.MvpCartRepository
import mapper.ResponseMapper
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import response.ResponseType

/**
 * Using [MutableSharedFlow] and [MutableStateFlow]
 * */
class CartStore(
    private val repoUser: UserRepository,
    private val repoMvpCart: MvpCartRepository,
    private val repoCheckout: CheckoutRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoInstallment: DiscountProvider,
) : CartRepository {

    /**
     * Replay of one hands the last action to new collectors, and with five extra slots and
     * DROP_OLDEST, emit never suspends because a slow collector loses the oldest actions first.
     */
    private val eventFlow = MutableSharedFlow<EventWrapper>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val cartFlow: SharedFlow<EventWrapper> = eventFlow.asSharedFlow()

    private val cartState = MutableStateFlow(CartResultUpdate())
    override val paymentOptions: StateFlow<CartResultUpdate> = cartState.asStateFlow()

    private val summaryState = MutableStateFlow(CartInitialRepo())
    override val cartAvailability = summaryState.asStateFlow()

    override val isCartEmpty: Boolean get() = repoUser.isAnonymous()

    override suspend fun clearCart() = repoFavourites.clear()

    /**
     * Finds the item with this offer id in the last published cart and returns its id, or null if
     * no published cart holds that offer.
     */
    override fun formatPrice(offerId: String): String? =
        paymentOptions.value.cartResult.cartItems.firstOrNull { it.cartItem.offerId == offerId }?.cartItem?.id

    override suspend fun getCartTotal() = repoInstallment.getDiscount()

    override suspend fun selectDeliveryOption(action: CartAction) {
        eventFlow.emit(EventWrapper(action))
    }

    override suspend fun addItem(request: SyncRequest) = repoMvpCart.addItem(request)

    override suspend fun updateItem(cartInitial: CartInitialRepo) = repoCheckout.updateItem(cartInitial)

    /**
     * getOrThrow turns a failed removal into this Result's failure, so changeCart runs only after
     * removal succeeds, and its own failure is returned the same way.
     */
    override suspend fun removeItem(cartInitial: CartInitialRepo) = runCatching {
        repoMvpCart.removeItem().getOrThrow()
        changeCart(cartInitial).getOrThrow()
    }

    override val deliveryOptions: User get() = repoUser.currentUser()


    override suspend fun applyPromo(promoId: Int, promocode: String, isAdding: Boolean) =
        repoFavourites.applyPromo(
            source = EventSource.Cart,
            promoId = promoId,
            promocode = promocode,
            isAdd = isAdding
        )

    override suspend fun changeCart(cartInitial: CartInitialRepo, reason: CartUpdateReason?) =
        runCatching {
            val response = repoMvpCart.changeCart(cartInitial)
            val cart = ResponseMapper.map(response, ResponseType.CART)
            val cartResult = CartResult(
                cartItems = cart.cartItems.map {
                    // Zero stock or no delivery methods means UNAVAILABLE before preorder is
                    // checked, so a preorder item with availableCount 0 is UNAVAILABLE.
                    CartItemByType(
                        cartItem = it,
                        type = if (it.availableCount == 0 || it.deliveryMethodType.isEmpty())
                            ProductAvailability.UNAVAILABLE else when {
                            it.isPreorder -> ProductAvailability.PREORDER
                            // The method list is non-empty here, so this holds only when every
                            // method is PICKUP: [PICKUP] gives ONLY_PICKUP, PICKUP plus any other
                            // method gives AVAILABLE.
                            it.deliveryMethodType.none { method -> method != DeliveryMethodType.PICKUP } -> ProductAvailability.ONLY_PICKUP
                            else -> ProductAvailability.AVAILABLE
                        }
                    )
                },
                promocode = cart.promocode,
                summary = cart.summary
            )
            // Reached only after the request and mapping succeed, so a failure keeps the previous
            // state.
            cartState.update { CartResultUpdate(cartResult, reason) }
            cartResult
        }

    override suspend fun refreshCart() = with(repoMvpCart.loadCart()) {
        // A failed load leaves the previous snapshot, and the caller gets the original Result
        // either way.
        getOrNull()?.let { summaryState.emit(it) }
        this
    }

}
