/*
 * Holds one row of the city list: an id, a name and a chosen flag, with id checks against two city
 * codes and factories for an empty row or a row built from a LocationModel.
 */
package app.selectcity

import ru.sylalio.lanmenix.core.model.constants.SpecificRegion as CityCode
import app.region.LocationModel

/**
 * Because isChosen is a var that takes part in equals and hashCode, flipping it changes how the
 * row compares.
 */
data class RegionShortUIModel(val id: Int, val name: String, var isChosen: Boolean) {
    val isMoscow: Boolean get() = id == CityCode.MOSCOW.id
    val isSaintPetersburg: Boolean get() = id == CityCode.SAINT_PETERSBURG.id

    override fun toString(): String = "RegionShortUIModel(id=$id, name=$name, isChosen=$isChosen)"

    companion object {
        fun empty() = RegionShortUIModel(0, "", false)

        /**
         * Copies the location's isSelected into isChosen.
         */
        fun LocationModel.fromRegion(): RegionShortUIModel =
            RegionShortUIModel(id, name, isSelected)

        /** The city list's row for a location (SearchViewModel). */
        fun from(location: LocationModel): RegionShortUIModel = location.fromRegion()
    }
}
