package app.solredor

import app.user.model.BranoNexLevel

/**
 * Display data for one bonus level: its name and the title lines shown for it.
 */
data class SolreDorAboutLevelViewData(
    val level: BranoNexLevel,
    val name: String,
    val titles: List<String>
)
