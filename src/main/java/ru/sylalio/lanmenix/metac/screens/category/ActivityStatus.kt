package ru.sylalio.lanmenix.metac.screens.category

/** One-shot effects of the meta category page (CategoryViewModel.events) for its screen to act on. */
sealed interface MetaCategoryEffect {
    data object TextSearchClick : MetaCategoryEffect
    data object VoiceSearchClick : MetaCategoryEffect
    data object AllMetaClick : MetaCategoryEffect
    data object SortClick : MetaCategoryEffect
    /** The category's filters as JSON, for the filters sheet. */
    data class FiltersExported(val filtersJson: String) : MetaCategoryEffect
}
