/*
 * One entry in SolreDorAboutViewState.levels: a level, its display name and its titles.
 */
package app.solredor

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel

data class SolreDorAboutLevelViewData(
    val level: BranoNexLevel,
    val name: String,
    val titles: List<String>
)
