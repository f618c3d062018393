/*
 * Builds cart snapshots by combining cart contents with delivery methods from the CartRepository.
 * Adding an item takes this path: add it, reload and map the cart, fetch delivery methods and
 * collect per-item notifications. It then checks that every in-stock deliverable item offers the
 * selected delivery type, falls back to an available pickup otherwise, and publishes the result
 * through selectDeliveryOption. Loading refreshes the cart and picks a delivery type from the
 * fetched methods. Each method runs inside runCatching, so any exception, including one raised by
 * getOrThrow, comes back as a failed Result.
 */
package app.cart4

import app.cart2.CartInitialRepo
import app.sync.SyncRequest
import app.delivery.model.DeliveryMethodType
import app.mapping.CartMapper
import app.source.CartSource

class CartUpdateInteractorImpl(private val commonInteractor: CartRepository) : CartItemSource {

    override suspend fun buildCartItem(
        syncRequest: SyncRequest,
        cartInitialRepo: CartInitialRepo
    ): Result<CartUpdate> {
        return runCatching {
            val cartUpdate = commonInteractor.addItem(syncRequest).getOrThrow()
            val cartFull = commonInteractor.getCartDefault(cartInitialRepo)
            val cartResult = CartMapper.toCartResult(cartFull, CartSource.CART)

            val deliveryMethods = commonInteractor.updateItem(cartInitialRepo).getOrThrow()
            val deliveryMethodType = cartInitialRepo.deliveryMethodType
            // Maps each item id to its notification text and keeps only items with a non-empty
            // notification; if ids repeat, associate keeps the last one.
            val notifications = cartUpdate.items
                .filter { it.notification.isNotEmpty() }
                .associate { it.id to it.notification }

            // Starts true and only ever flips to false, so a single in-stock deliverable item
            // lacking the selected type is enough to force a switch.
            var isSameDeliveryOption = true
            cartResult.cartItems.filter { !it.cartItem.isOutOfStock && it.cartItem.isDeliverable }
                .forEach {
                    // When no type is selected (UNKNOWN), nothing is checked and the flag stays
                    // true.
                    if (deliveryMethodType != DeliveryMethodType.UNKNOWN) {
                        // Item's deliver method types empty
                        if (it.cartItem.deliveryMethodTypes?.isEmpty() == true) {
                            isSameDeliveryOption = false
                            return@forEach
                        }
                        // Item doesn't offer the user's selected delivery option
                        if (it.cartItem.deliveryMethodTypes?.contains(deliveryMethodType) != true) {
                            isSameDeliveryOption = false
                            return@forEach
                        }
                    }
                }
            val cartUpdateResult: CartUpdate
            if (!isSameDeliveryOption) {
                // Switch to an available pickup method, if any
                val newDeliveryMethodType = deliveryMethods.methods.find {
                    it.isAvailable && it.type == DeliveryMethodType.PICKUP
                }?.type ?: DeliveryMethodType.UNKNOWN
                cartUpdateResult = CartUpdate(
                    cartResult = cartResult,
                    cartUpdate = cartUpdate,
                    updatedImage = notifications,
                    cartInitialRepo = cartInitialRepo.copy(deliveryMethodType = newDeliveryMethodType),
                    deliveryMethods = deliveryMethods,
                    newDeliveryMethodType = newDeliveryMethodType
                )
            } else {
                cartUpdateResult = CartUpdate(
                    cartResult = cartResult,
                    cartUpdate = cartUpdate,
                    updatedImage = notifications,
                    cartInitialRepo = cartInitialRepo,
                    deliveryMethods = deliveryMethods
                )
            }
            // The update is published before it is returned, so the caller receives the same
            // object that was passed to selectDeliveryOption.
            commonInteractor.selectDeliveryOption(SyncEvent.Update(data = cartUpdateResult))
            cartUpdateResult
        }
    }

    override suspend fun loadCartItems(): Result<CartState> {
        return runCatching {
            val cartInitialRepo = commonInteractor.refreshCart().getOrThrow()
            val cartFull = commonInteractor.getCartDefault(cartInitialRepo).getOrThrow()
            val deliveryMethods = commonInteractor.updateItem(cartInitialRepo).getOrThrow()
            // Prefers an available method matching the stored type, then the first listed method's
            // type even if it is unavailable, and with an empty list falls back to UNKNOWN.
            val chosenOptionType = deliveryMethods.methods.find {
                it.isAvailable && it.type == cartInitialRepo.deliveryMethodType
            }?.type ?: deliveryMethods.methods.firstOrNull()?.type ?: DeliveryMethodType.UNKNOWN
            CartState(
                cartFull,
                cartInitialRepo.copy(deliveryMethodType = chosenOptionType),
                deliveryMethods,
                null
            )
        }
    }

    override suspend fun mapCartItem(cartInitialRepo: CartInitialRepo): Result<CartWithDeliveryMethods> {
        return runCatching {
            val cartFull = commonInteractor.getCartDefault(cartInitialRepo)
            val cartResult = CartMapper.toCartResult(cartFull, CartSource.CART)
            // Unlike buildCartItem, this path runs no delivery-type check or fallback, and the
            // repo's stored type is left unchanged.
            val deliveryMethods = commonInteractor.updateItem(cartInitialRepo).getOrThrow()
            CartWithDeliveryMethods(cartResult = cartResult, methods = deliveryMethods)
        }
    }
}
