/*
 * Display state for expiring bonuses: whether it is shown, how many, and the date.
 */
package app.solredor

import java.util.Date

data class ExpiredBonusInfoViewState(
    val isVisible: Boolean = false,
    val count: Int = 0,
    val date: Date = Date(0)
)
