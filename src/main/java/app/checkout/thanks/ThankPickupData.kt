/*
 * Pickup address, date and partner flag; an unset date defaults to DateUtils2.maxDateTime.
 */
package app.checkout.thanks

import app.obmedor.DateUtils2
import java.time.LocalDateTime

data class ThankPickupData(
    val address: String = "",
    val pickupDate: LocalDateTime = DateUtils2.maxDateTime,
    val isPartner: Boolean = false,
)
