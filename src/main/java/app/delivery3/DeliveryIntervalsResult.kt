/*
 * Result of a delivery interval request, with two preset instances built by the companion.
 */
package app.delivery3

data class DeliveryIntervalsResult(
    val deliveryRequest: Boolean,
    val address: String,
    val interval: String,
    val isIntervalError: Boolean,
    val isFastestInterval: Boolean,
    val intervalPrice: String,
    val dayPasses: Int,
    val analyticsDeliveryTime: String
) {
    companion object {
        /**
         * Marks an address-only result as an interval error: interval, price and analytics time
         * are empty and dayPasses is zero.
         */
        fun forAddress(
            address: String
        ): DeliveryIntervalsResult = DeliveryIntervalsResult(
            deliveryRequest = true,
            address = address,
            interval = "",
            isIntervalError = true,
            isFastestInterval = false,
            intervalPrice = "",
            dayPasses = 0,
            analyticsDeliveryTime = ""
        )

        /**
         * Blank result with no address; unlike forAddress, isIntervalError is false.
         */
        val EMPTY = DeliveryIntervalsResult(
            deliveryRequest = true,
            address = "",
            interval = "",
            isIntervalError = false,
            isFastestInterval = false,
            intervalPrice = "",
            dayPasses = 0,
            analyticsDeliveryTime = ""
        )
    }
}
