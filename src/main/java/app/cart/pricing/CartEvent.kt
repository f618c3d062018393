/*
 * Closed set of cart events: switching delivery tab, applying a sync result, changing region or
 * its message, and blocking orders.
 */
package app.cart.pricing

sealed interface CartEvent {
    data class SelectedDeliveryTabChanged(val targetTabTitle: String) : CartEvent
    data class UpdateSyncCartItems(val syncCartItemsResult: SyncCartItemsResult) : CartEvent
    data class ShowRegionChangedMessage(val regionName: String) : CartEvent
    data class RegionChanged(val id: Int) : CartEvent
    data class BlockOrder(val block: Boolean) : CartEvent
}
