/*
 * Keeps a per-item group cache in sync with the cart on every payment-options emission and emits
 * every cached group as one selection event. Each emission drops entries whose item left the cart,
 * loads groups only for new items without dependencies, and merges the result into the cache.
 */
package app.cart5

import cartgroups.CartGroupSource
import app.cart4.CartRepository
import kotlinx.coroutines.flow.mapLatest
import selection.ItemSelectionEvent
import selection.ItemSelectionGroup

class CartGroupsRepository(
    private val repoMvpCart: CartGroupSource,
    commonInteractor: CartRepository,
) {

    private val groupedItems = mutableMapOf<String, List<String>>()

    val cartFlow = commonInteractor.getPaymentOptions()
        .mapLatest { cartResult ->
            val cartItems = cartResult.cartResult.items

            val idsList = cartItems.map { it.cartItem.id }
            // Drops cached ids no longer in the cart, e.g. cart [a,b] with cache {a,x} leaves {a}.
            groupedItems.keys.retainAll(idsList.toSet())
            val actualItems = cartItems.filterNot { it.cartItem.id in groupedItems }
                .filter { it.cartItem.dependencies.isEmpty() }
                .map { it.cartItem.id }.takeIf { it.isNotEmpty() }
                ?.let {
                    // A failed load yields null, so the cache stays unchanged and cached groups
                    // are still emitted.
                    repoMvpCart.loadGroups(it).getOrNull()
                }
            actualItems?.items?.onEach {
                groupedItems[it.key] = it.value
            }
            ItemSelectionEvent(groupedItems.map {
                ItemSelectionGroup(it.key, it.value)
            })
        }
}
