/*
 * Models the buy-all button as a closed set of cases: available or discounted, each with a name,
 * price range and count, or hidden.
 */
package aidkit.state

sealed class ButtonBuyAllState {
    /**
     * Only count can be read from outside; name and the prices are private here, unlike in
     * Discounted.
     */
    class Available(
        private val name: String,
        private val minPrice: Double,
        private val maxPrice: Double,
        val count: Int
    ) : ButtonBuyAllState()

    class Discounted(val name: String, val minPrice: Double, val maxPrice: Double, val count: Int) :
        ButtonBuyAllState()

    object Hidden : ButtonBuyAllState()

}
