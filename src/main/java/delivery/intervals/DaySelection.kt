/*
 * Selected day of year; the default -1 matches no day.
 */
package delivery.intervals

data class DaySelection(
    val dayInYear: Int = -1,
    val isInteraction: Boolean = false,
)
