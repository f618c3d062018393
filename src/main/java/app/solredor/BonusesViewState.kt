package app.solredor

/** The bonuses tab: collected total, next level, double bonus, expiring bonuses and the programme texts. */
data class BonusesViewState(
    val collectedBonusInfo: TotalCollectedBonusesInfo = TotalCollectedBonusesInfo(),
    val nextLevelInfo: NextLevelInfo = NextLevelInfo(),
    val doubleBonusInfo: DoubleBonusOrdersLeftInfo = DoubleBonusOrdersLeftInfo.NoneLeft,
    val expiredBonusInfo: ExpiredBonusInfo = ExpiredBonusInfo(),
    val fullyVerified: Boolean = false,
    val terms: String = "",
    val banner: String = "",
)
