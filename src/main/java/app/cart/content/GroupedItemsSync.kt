package app.cart.content

import c80.CartItem
import o00.ItemsUpdate

/**
 * Processes an [ItemsUpdate] emission by de-duplicating cart items into
 * groups and then applying the resulting item list and state to the view model.
 *
 * **Deduplication:** Items are grouped by their [CartItem.groupKey]. Only the first item
 * from each group is kept, reducing the full cart item list to one representative item
 * per group.
 *
 * The sync is given a callback that restores the update's state. After sync, the flow's
 * value is reset to an empty [ItemsUpdate].
 */
internal class GroupedItemsSync(
    private val viewModel: CartViewModel,
) {
    /** De-duplicates [update]'s items by [CartItem.groupKey] and applies the result to the view model. */
    suspend operator fun invoke(update: ItemsUpdate) {
        val list = update.items
        val state = update.state
        // Empty updates return early, leaving the flow value untouched and skipping the reset
        // below.
        if (list.isEmpty()) return
        val deduped =
            list
                .groupBy { it.groupKey }
                .map { it.value.first() }
        viewModel.syncCartItems(deduped) {
            viewModel.updateState { state }
        }
        // Resetting afterwards stops the same update from being applied again.
        viewModel.itemsUpdateFlow.value = ItemsUpdate()
    }
}
