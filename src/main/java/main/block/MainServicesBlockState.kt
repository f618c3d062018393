/*
 * Holds the service list items for one block.
 */
package main.block

import app.orders.items.ServiceListItem
import app.orders.items.SkeletonItem

data class MainServicesBlockState(
    val services: List<ServiceListItem> = (0..4).map(::SkeletonItem)
) : ComposableType {
    override fun shouldHide(): Boolean = services.isEmpty()
}
