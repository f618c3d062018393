/*
 * Sends one analytics view event for each ProductItem in a shown list, labelled with the
 * expiring-goods place, through the fragment's tracker.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import products.ProductItem
import tracking.EventAction
import tracking.EventCategory
import tracking.EventLabel

internal class ExpiringGoodsTracker(
    private val fragment: MainFragment,
) : Function1<List<Any>, Unit> {
    override fun invoke(items: List<Any>) {
        // Entries that are not ProductItem are dropped, so a list holding none of them sends no
        // events.
        val products = items.filterIsInstance<ProductItem>()
        products.forEach { product ->
            with(fragment) {
                analyticsTracker.trackEvent(
                    alias = EventCategory.ALIAS.value,
                    eventType = EventAction.VIEW.value,
                    product = product.productId,
                    place = EventLabel.EXPIRING_GOODS.value,
                )
            }
        }
    }
}
