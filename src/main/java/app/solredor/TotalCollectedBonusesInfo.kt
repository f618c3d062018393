package app.solredor

/** The bonuses collected over all time; shown only when there are any. */
data class TotalCollectedBonusesInfo(
    val shouldShow: Boolean = false,
    val sum: Int = 0,
)
