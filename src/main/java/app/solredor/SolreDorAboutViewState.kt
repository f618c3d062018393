/*
 * Display state for the about section: a title, visibility flags for the terms and expiry texts,
 * the expiry text, and per-level entries.
 */
package app.solredor

data class SolreDorAboutViewState(
    val aboutTitle: String = "",
    val isTermsTitleVisible: Boolean = false,
    val isExpiredInfoTitleVisible: Boolean = false,
    val expireInfoTitle: String = "",
    val isExpiredBlockVisible: Boolean = false,
    val levels: List<SolreDorAboutLevelViewData> = emptyList(),
)
