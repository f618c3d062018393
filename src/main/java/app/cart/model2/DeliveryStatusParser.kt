/*
 * Converts a status name to its DeliveryStatus constant; unknown or differently cased names throw.
 */
package app.cart.model2

import app.cart.delivery.DeliveryStatus

object DeliveryStatusParser {
    fun toDeliveryStatus(status: String): DeliveryStatus =
        DeliveryStatus.valueOf(status)
}
