/*
 * Pushes a batch of cart item amounts to the server and mirrors the response locally, reporting
 * through the shared result ref rather than a return value. Requested amounts are first raised by
 * the amounts already stored locally and sent under retryIO. The response is then mapped into
 * repository and database models, which are stored and persisted in a transaction. Any Throwable
 * leads to onSyncFailed, a log entry and a Failure result.
 */
package app.cart

import app.cart.model.CartItem
import app.obmedor.retryIO
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import kotlin.jvm.internal.Ref

internal suspend fun syncCartItemsFlow(
    cartItems: List<PostCartItemApi>,
    cartSync: CartSync,
    eventSource: EventSource,
    result: Ref.ObjectRef<Result<List<RepoModel>>?>,
    isRetail: Boolean,
    source: Source?,
) {

    try {
        // The copies are taken before the amounts are changed below, so savedCart keeps the
        // amounts as originally requested.
        val savedCart = cartItems.map { it.copy() }

        val dbCart = cartSync.cartDbClient.getCartItemsByIds(cartItems.map { it.id })

        // Add the amounts already stored locally to the requested ones
        cartItems.forEach {
            // For example, a request of 2 for an item stored locally with 3 becomes 5, while an
            // item that is not stored locally keeps its amount. The caller's objects are changed
            // in place.
            it.amount += dbCart.find { m -> m.itemId == it.id }?.amount ?: 0
        }

        val res = retryIO {
            val updatedCartItems = cartItems.map {
                UpdateCartItemRequest(
                    cartItemId = it.id.toString(),
                    amount = it.amount,
                    delayed = it.delayed
                )
            }
            val updateCartItemsRequest = UpdatedCartItemsRequest(updatedCartItems)
            updateCartItemsRequestBlock(
                cartSync, updateCartItemsRequest, isRetail
            ).getOrThrow()
        }.items

        val repoItems = res.map {
            cartSync.mapperStrategy.getModelMapper<CartItem, UpdatedCartItemApi>().map(it)
        }

        val repoCart = repoItems.map {
            cartSync.mapperStrategy.getModelMapper<CartItem, CartItemDbModel>().mapDb(it)
        }

        cartSync.storeCartItems(repoItems, eventSource)

        cartSync.runInTransaction {
            cartSync.persistSyncedCart(savedCart, repoCart, source, eventSource)
        }
        // Success is set only after persistence finishes; if any step throws, the catch sets
        // Failure instead.
        result.element = Success(repoItems)
    } catch (NetworkError: Throwable) {
        cartSync.onSyncFailed()
        cartSync.exceptionLog.log(LogErrorType.NetworkError(NetworkError))
        result.element = Failure()
    }
}
