/*
 * Display state for total collected bonuses: whether it is shown and the count.
 */
package app.solredor

data class TotalCollectedBonusesViewState(
    val isVisible: Boolean = false,
    val count: Int = 0,
)
