package app.solredor

/** The programme description tab: its texts, which labels are hidden, and the levels. */
data class AboutViewState(
    val description: String = "",
    val hideAboutTabLabel: Boolean = false,
    val hideTermsLabel: Boolean = false,
    val terms: String = "",
    val hideOffersLabel: Boolean = false,
    val blocks: List<AboutLevelViewData> = emptyList(),
)
