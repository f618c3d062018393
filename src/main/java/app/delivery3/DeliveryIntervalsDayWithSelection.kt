/*
 * A delivery day with a checked flag.
 */
package app.delivery3

import java.time.LocalDateTime

data class DeliveryIntervalsDayWithSelection(
    val date: LocalDateTime,
    val dayInYear: Int,
    val isChecked: Boolean
) {
    /**
     * Builds from a DeliveryIntervalDay, copying its date and day number.
     */
    constructor(
        day: DeliveryIntervalDay,
        isChecked: Boolean
    ): this(
        date = day.date,
        dayInYear = day.dayInYear,
        isChecked = isChecked
    )
}
