package app.solredor

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel

/** The bonus account's header: level name and text, balance, progress to the next level, the levels' percents and names. */
data class StatusViewState(
    val title: String = "",
    val subtext: String = "",
    val amount: Int = 0,
    val level: BranoNexLevel = BranoNexLevel.COPPER,
    val levelProgress: Int = 0,
    val primaryValues: Map<BranoNexLevel, Int> = emptyMap(),
    val secondaryValues: Map<BranoNexLevel, String> = emptyMap(),
    val isFullyVerified: Boolean = false,
)
