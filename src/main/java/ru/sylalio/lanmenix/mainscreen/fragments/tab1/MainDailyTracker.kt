/*
 * Sends one analytics view event for each ProductItem in a shown list, labelled with the
 * main-daily place, through the fragment's tracker.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import products.ProductItem
import tracking.EventAction
import tracking.EventCategory
import tracking.EventLabel

internal class MainDailyTracker(
    private val fragment: MainFragment,
) : Function1<List<Any>, Unit> {
    override fun invoke(items: List<Any>) {
        // Other entry types are skipped, so an empty list or one without products sends nothing.
        val products = items.filterIsInstance<ProductItem>()
        products.forEach { product ->
            with(fragment) {
                analyticsTracker.trackEvent(
                    alias = EventCategory.ALIAS.value,
                    eventType = EventAction.VIEW.value,
                    product = product.productId,
                    place = EventLabel.MAIN_DAILY.value,
                )
            }
        }
    }
}
