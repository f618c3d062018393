/*
 * Forwards each product event emitted by a flow to the main fragment's handler, in emission order.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlinx.coroutines.flow.FlowCollector
import products.ProductEvent

internal class ProductEventCollector(
    private val fragment: MainFragment,
) : FlowCollector<ProductEvent> {
    override suspend fun emit(value: ProductEvent) {
        fragment.handleProductEvent(value)
    }
}
