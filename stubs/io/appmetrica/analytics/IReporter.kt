// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics

import io.appmetrica.analytics.ecommerce.ECommerceEvent

interface IReporter {
    fun reportECommerce(event: ECommerceEvent)

    /** A reporter that keeps its e-commerce events. */
    class InMemory : IReporter {
        val reported: MutableList<ECommerceEvent> = mutableListOf()

        override fun reportECommerce(event: ECommerceEvent) {
            reported += event
        }
    }
}
