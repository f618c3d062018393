package app.solredor

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel

/** One level in the programme description: its name and the lines of its text. */
data class AboutLevelViewData(
    val level: BranoNexLevel,
    val title: String,
    val contents: List<String>,
)
