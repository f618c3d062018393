/*
 * Decides whether the cart still matches a snapshot the caller took earlier, after refreshing
 * offer data. checkAvailability first waits for any pending cart job. It then reloads catalogue
 * offers for the current cart ids and compares the items the offer interactor reports as
 * selectable against the snapshot. load exposes the same check through the Loader interface.
 */
package app.cart.availability

import app.cart.CartRepository
import app.cart.model.CartItem
import availability.CartAvailability as AvailabilityChecker
import cart.offers.AvcInteractor
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class CartAvailabilityChecker(
    private val repoCart: CartRepository,
    private val repoCalalogue: RepoCatalogue,
    private val avcInteractor: AvcInteractor
): AvailabilityChecker, Loader {

    override suspend fun checkAvailability(currentCartStateSnapshot: List<CartItem>): Boolean {
        // Wait for the pending cart job (if any) to finish before checking.
        repoCart.pendingJob()?.join()
        // Runs after the join, so the ids come from the cart as it stands once the pending job is
        // done.
        repoCalalogue.getOffersByIds(repoCart.getCartItems().map(CartItem::id).toTypedArray(), force = true)

        return isCartUnchanged(avcInteractor.getSelectableItems(), currentCartStateSnapshot)
    }

    /** The same check as [checkAvailability], for the callers that know it as [Loader]. */
    override suspend fun load(list: List<*>?): Any =
        checkAvailability(list.orEmpty().filterIsInstance<CartItem>())

    private fun isCartUnchanged(actual: List<CartItem>, before: List<CartItem>?): Boolean {
        // Items are compared by position, so the same items in another order count as changed. A
        // null snapshot or a size mismatch gives false.
        return before?.size == actual.size && actual.withIndex().all { indexedValue ->
            val beforeVal = before.getOrNull(indexedValue.index) ?: return false
            isSameCartItem(indexedValue.value, beforeVal)
        }
    }

    private fun isSameCartItem(
        actual: CartItem,
        before: CartItem
    ): Boolean {
        // Only these seven fields are compared; any other CartItem field may differ without
        // counting as a change.
        return actual.id == before.id
                && actual.name == before.name
                && actual.price == before.price
                && actual.recipeOnly == before.recipeOnly
                && actual.byRecipe == before.byRecipe
                && actual.hasAlcohol == before.hasAlcohol
                && actual.amount == before.amount
    }
}
