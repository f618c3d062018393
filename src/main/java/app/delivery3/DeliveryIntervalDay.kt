/*
 * Pairs a delivery date with its day-of-year number.
 */
package app.delivery3

import java.time.LocalDateTime

data class DeliveryIntervalDay(
    val date: LocalDateTime,
    val dayInYear: Int
)
