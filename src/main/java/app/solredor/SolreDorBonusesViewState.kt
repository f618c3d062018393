/*
 * Combines the bonus screen's sub-states into one value; every field has a default, so
 * SolreDorBonusesViewState() is a complete empty state.
 */
package app.solredor

data class SolreDorBonusesViewState(
    val totalCollectedBonusesInfo: TotalCollectedBonusesViewState = TotalCollectedBonusesViewState(),
    val nextLevelInfo: NexLevelInfoViewState = NexLevelInfoViewState(),
    val doubleBonusOrdersLeftInfo: DoubleBonusOrdersLeftInfo = DoubleBonusOrdersLeftInfo.NoneLeft,
    val expiredBonusInfo: ExpiredBonusInfoViewState = ExpiredBonusInfoViewState(),
    val isReadyToUseBonuses: Boolean = false,
    val expireDescription: String = "",
    val aboutBonus: String = ""
)
