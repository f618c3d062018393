/*
 * The city list's states: three singletons, or Content holding the query, its regions and an
 * optional selected region.
 */
package ru.sylalio.lanmenix.selectsityscreen

import ru.sylalio.lanmenix.core.model.nativeclasses.region.RegionShort

/** The city list's state. */
sealed class CityState {
    object Initial : CityState()
    object Error : CityState()
    object Empty : CityState()
    data class Content(
        val query: String,
        val regions: List<RegionShort>,
        val selectedRegion: RegionShort? = null,
    ) : CityState()
}
