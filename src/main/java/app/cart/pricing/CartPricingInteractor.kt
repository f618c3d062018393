/*
 * Loads and refreshes the cart's pricing state through the shared CartCommonInteractor by
 * combining cart state, available delivery methods and a recalculated cart. Each public entry
 * point wraps its steps in runCatching, so a failed getOrThrow becomes a failed Result rather than
 * a thrown exception. Every flow picks a delivery type with findFulfillment. getActualInfo and
 * fetchInfo compare that type with the caller's stored one, and on a change they emit a tab event
 * for pickup.
 */
package app.cart.pricing

import app.cart2.CartInitialRepo
import app.delivery.model.DeliveryMethod
import app.delivery.model.DeliveryMethodType
import app.delivery.model.DeliveryMethods
import app.cart.api.SyncRequest

class CartPricingInteractor(

    private val commonInteractor: CartCommonInteractor,

) : ResourceProvider {

    /**
     * Sends SelectedDeliveryTabChanged with the method's title only when a method of the given
     * type exists and that type is PICKUP; otherwise nothing is sent.
     */
    private suspend fun handlePickup(
        deliveryMethods: DeliveryMethods,
        type: DeliveryMethodType,
    ) {
        deliveryMethods.methods.find { it.type == type }?.let { method ->
            if (method.type == DeliveryMethodType.PICKUP) {
                commonInteractor.sendEvent(CartEvent.SelectedDeliveryTabChanged(method.title))
            }
        }
    }

    // Keeps the cart's current delivery type if it is still available, otherwise falls back to the first available one.
    private fun findFulfillment(
        cart: CartInitialRepo,
        methods: List<DeliveryMethod>,
    ): DeliveryMethodType {
        val currentType = cart.deliveryMethodType
        val currentAvailable =
            methods.find { it.active && it.type == currentType }

        // The current type counts only if a method of that type is active; when no method is
        // active at all, the result is UNKNOWN.
        return currentAvailable?.type
            ?: methods.find { it.active }?.type
            ?: DeliveryMethodType.UNKNOWN
    }

    /**
     * Starts from `current`, the cart value supplied by updateCart, and overrides only the
     * delivery type, favorite stores and user, so all other fields of `current` are kept.
     */
    private fun withFulfillment(
        cart: CartInitialRepo,
        type: DeliveryMethodType,
        current: CartInitialRepo,
    ): CartInitialRepo {
        return current.copy(
            deliveryMethodType = type,
            favoriteStores = cart.favoriteStores,
            user = cart.user,
        )
    }

    /**
     * Delegates to loadPricingState and exposes its Result as Any?.
     */
    override suspend fun refreshInfo(): Any? = loadPricingState()

    suspend fun loadPricingState(): Result<SyncInitialResult> {
        return runCatching {
            commonInteractor.resetCartState()

            val cartRepoState = commonInteractor.loadCartState(true).getOrThrow()
            val deliveryMethods = commonInteractor.loadDeliveryMethods(cartRepoState).getOrThrow()
            // Recalculation uses the unadjusted cart; the chosen delivery type is applied only to
            // the returned data copy and is not saved here.
            val initialResult = commonInteractor.recalculate(cartRepoState).getOrThrow()

            val fulfillment = findFulfillment(cartRepoState, deliveryMethods.methods)
            val cartState = cartRepoState.copy(deliveryMethodType = fulfillment)

            SyncInitialResult(
                cart = initialResult,
                data = cartState,
                deliveryMethods = deliveryMethods,
            )
        }
    }

    override suspend fun getActualInfo(
        cartRepoState: CartInitialRepo,
        reason: CartUpdateReason,
    ): Result<SyncActualResult> {
        return runCatching {
            commonInteractor.resetCartState()

            val freshRepoState = commonInteractor.loadCartState(false).getOrThrow()
            // Keeps the caller's cart but takes fresh favorite stores, and replaces the user only
            // when the fresh user is valid.
            val cartState = cartRepoState.copy(
                favoriteStores = freshRepoState.favoriteStores,
                user = if (freshRepoState.user.isValid) freshRepoState.user else cartRepoState.user,
            )

            val deliveryMethods = commonInteractor.loadDeliveryMethods(cartState).getOrThrow()

            val initialResult = commonInteractor.recalculate(cartState, reason, false).getOrThrow()

            val fulfillment = findFulfillment(cartState, deliveryMethods.methods)
            val oldFulfillment = cartRepoState.deliveryMethodType

            // Compared against the caller's type, not the freshly loaded state.
            if (oldFulfillment != fulfillment) {
                handlePickup(deliveryMethods, fulfillment)
            }

            // Runs even when the type is unchanged, so the refreshed favorite stores and user are
            // always written back.
            commonInteractor.updateCart {
                withFulfillment(cartState, fulfillment, it)
            }

            SyncActualResult(
                cart = initialResult,
                deliveryMethods = deliveryMethods,
            )
        }
    }

    override suspend fun fetchInfo(
        syncRequest: SyncRequest,
        cartRepoState: CartInitialRepo,
    ): Result<Unit> {
        return runCatching {
            val freshCartRepoState = commonInteractor.loadCart(syncRequest).getOrThrow()
            // Recalculation and delivery methods use the caller's cartRepoState; the freshly
            // loaded cart only feeds itemsResult and the notifications map.
            val initialResult = commonInteractor.recalculate(cartRepoState).getOrThrow()
            val deliveryMethods = commonInteractor.loadDeliveryMethods(cartRepoState).getOrThrow()

            val oldFulfillment = cartRepoState.deliveryMethodType
            val fulfillment = findFulfillment(cartRepoState, deliveryMethods.methods)

            // Maps item id to notification for items with a non-empty notification; if ids repeat,
            // the last item wins.
            val attachmentsTypes = freshCartRepoState.items
                .filter { it.notification.isNotEmpty() }
                .associate { it.id to it.notification }

            // Unlike getActualInfo, the new type is saved directly, while the event's data still
            // carries cartRepoState with the old type.
            if (oldFulfillment != fulfillment) {
                commonInteractor.saveDeliveryMethodType(fulfillment)
                handlePickup(deliveryMethods, fulfillment)
            }

            // The outcome is delivered only through this event; the returned Result carries Unit.
            commonInteractor.sendEvent(
                CartEvent.UpdateSyncCartItems(
                    SyncCartItemsResult(
                        cart = initialResult,
                        itemsResult = freshCartRepoState,
                        notificationsByIds = attachmentsTypes,
                        data = cartRepoState,
                        deliveryMethods = deliveryMethods,
                    )
                )
            )
        }
    }
}
