package ru.sylalio.lanmenix.metac.screens.category

/** One-shot effects of the meta category page (CategoryViewModel.events) for its screen to act on. */
sealed interface ActivityStatus {
    data object TextSearchClick : ActivityStatus
    data object VoiceSearchClick : ActivityStatus
    data object AllMetaClick : ActivityStatus
    data object SortClick : ActivityStatus
    /** The category's filters as JSON, for the filters sheet. */
    data class FiltersExported(val filtersJson: String) : ActivityStatus
}
