/*
 * Holds the long and short shelf-life dates that ExpiringDate compares.
 */
package ui.offer

data class ExpiringDateState(
    val longDate: DateInfo,
    val shortDate: DateInfo,
)
