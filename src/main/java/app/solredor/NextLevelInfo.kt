package app.solredor

/** Whether orders can still raise the level, how many are left, and the next level's name. */
data class NextLevelInfo(
    val canUpgradeOrder: Boolean = false,
    val ordersLeftToUpgrade: Int = 0,
    val nextLevelTitle: String = "",
)
