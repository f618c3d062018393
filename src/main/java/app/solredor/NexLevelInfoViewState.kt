/*
 * Display state for next-level info: whether it is shown, a count, and the level name.
 */
package app.solredor

data class NexLevelInfoViewState(
    val isVisible: Boolean = false,
    val count: Int = 0,
    val levelName: String = "",
)
