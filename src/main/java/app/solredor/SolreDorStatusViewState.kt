/*
 * Display state for status: texts, balance, current level and its completion percent, plus
 * per-level percents and names keyed by BranoNexLevel.
 */
package app.solredor

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel

data class SolreDorStatusViewState(
    val statusTitle: String = "",
    val statusSubText: String = "",
    val balanceValue: Int = 0,
    val statusLevel: BranoNexLevel = BranoNexLevel.COPPER,
    val levelCompletePercent: Int = 0,
    val levelsAvailablePercents: Map<BranoNexLevel, Int> = emptyMap(),
    val levelsNames: Map<BranoNexLevel, String> = emptyMap(),
    val isStatusProgressVisible: Boolean = false,
)
