/*
 * Adds items to the cart by summing each requested amount with the amount already stored locally,
 * sending the summed list to the server with retries, and mapping the response into both domain
 * and database models. After handleResponse runs, MergeSuspend is run inside runAtomically with
 * the server's rows, and the outcome is written into the shared status reference. Any error other
 * than cancellation resets the cart, logs a network error and stores Failure.
 */
package app.cart

import app.cart.model.CartItem
import kotlin.jvm.internal.Ref
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import retry.retryIO
import kotlin.coroutines.cancellation.CancellationException

/**
 * status acts as an out-parameter: invoke reports its result by assigning status.element instead
 * of returning it, so the caller reads it after invoke completes.
 */
internal class AddItemsSuspend(
    private val items: List<PostCartItemApi>,
    private val cart: CartRepository2,
    private val eventSource: EventSource,
    private val status: Ref.ObjectRef<Any?>,
    private val source: Source
) {
    suspend operator fun invoke() {
        try {
            // snapshot taken before the stored amounts are added
            val itemsCopy: List<PostCartItemApi> = items.map { it.copy() }

            val dbItems = dbClient(cart).findByIds(items.map { it.id })

            // add the amounts already stored locally
            items.forEach {
                // Example: a requested amount of 2 with a stored row of amount 3 sends 5; an item
                // with no stored row keeps 2. The caller's PostCartItemApi objects are modified in
                // place.
                it.amount = it.amount +
                        (dbItems.find { item ->
                            it.id == item.itemId
                        }?.amount ?: 0)
            }

            val response = retryIO {
                LoadCartSuspend(cart, items)()
            }

            val domainItems = response.cartItems.map { item ->
                mapperStrategy(cart).getModelMapper<NetworkRepoMapper<CartV3ItemApi, CartItem>, CartItem, CartV3ItemApi>()
                    .map(item)
            }
            val appDomainItems = response.cartItems.map { item ->
                mapperStrategy(cart).getModelMapper<NetworkDbMapper<CartV3ItemApi, CartItemDbModel>, CartV3ItemApi, CartItemDbModel>()
                    .mapDb(item)
            }

            handleResponse(
                repo = cart,
                response = response,
                eventSource = eventSource
            )

            // MergeSuspend receives itemsCopy, holding the amounts before the sum, together with
            // the server's rows mapped to database models.
            runAtomically(cart, MergeSuspend(
                cart = cart,
                items = itemsCopy,
                dbItems = appDomainItems,
                source = source,
                eventSource = eventSource
            )::invoke)

            status.element = Success(domainItems)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation neither resets the cart nor sets Failure.
            throw e
        } catch (e: Throwable) {
            resetCart(cart)
            exceptionLog(cart)(LogErrorType.NetworkError(e))
            status.element = Failure()
        }
    }
}
