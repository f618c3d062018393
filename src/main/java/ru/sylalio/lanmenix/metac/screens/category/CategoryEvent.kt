/*
 * Models the events a category screen can receive: plain clicks are singletons, and events with a
 * payload are data classes. Because the interface is sealed, a `when` over it can cover every case
 * without an else branch.
 */
package ru.sylalio.lanmenix.metac.screens.category

import app.recommendation2.AdvBanner
import ru.sylalio.lanmenix.core.common.model.enums.SortType

sealed interface CategoryEvent {
    /**
     * Either page may be null, and star projection means the pair's contents can only be read as
     * Any?.
     */
    data class ScreenLaunched(
        val previousPage: Pair<*, *>?,
        val lastPage: Pair<*, *>?,
    ) : CategoryEvent

    data class BannerLoaded(
        val banner: AdvBanner,
    ) : CategoryEvent

    data object VoiceSearchClick : CategoryEvent

    data object TextSearchClick : CategoryEvent

    data object FiltersButtonClick : CategoryEvent

    data object AllMetaButtonClick : CategoryEvent

    data object SortButtonClick : CategoryEvent

    data class SortSelected(
        val sort: SortType,
    ) : CategoryEvent

    /**
     * Star-projected, so any consumer reads the elements as Any? and must check their type itself.
     */
    data class FiltersApplied(
        val filters: List<*>,
    ) : CategoryEvent

    data class MetaSelected(
        val id: Int,
    ) : CategoryEvent
}
