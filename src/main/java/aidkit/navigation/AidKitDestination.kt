/*
 * A sealed set of two navigation targets: one carries an id and a SortType, the other a Source
 * that defaults to OTHER.
 */
package aidkit.navigation

import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.model.enums.Source

sealed interface AidKitDestination {
    data class AidKitScreen(
        val id: Int,
        val sortType: SortType
    ) : AidKitDestination

    data class ListAidKitScreen(
        val source: Source = Source.OTHER
    ) : AidKitDestination
}
