package app.solredor

import app.user.model.BranoNexLevel

/** One level in the programme description: its name and the lines of its text. */
data class AboutLevelViewData(
    val level: BranoNexLevel,
    val title: String,
    val contents: List<String>,
)
