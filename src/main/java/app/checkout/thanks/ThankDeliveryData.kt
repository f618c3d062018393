/*
 * Delivery address and time window; times left unset default to DateUtils2.maxDateTime.
 */
package app.checkout.thanks

import app.obmedor.DateUtils2
import java.time.LocalDateTime

data class ThankDeliveryData(
    val address: String = "",
    val fromDeliveryTime: LocalDateTime = DateUtils2.maxDateTime,
    val toDeliveryTime: LocalDateTime = DateUtils2.maxDateTime,
)
