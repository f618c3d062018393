package app.region

import ru.sylalio.lanmenix.core.model.constants.SpecificRegion as CityCode

/** A city from the location list or search; isSelected marks the region the user has chosen. */
data class LocationModel(val id: Int, val name: String, val isSelected: Boolean) {
    /** The two capitals lead the city list. */
    val isMoscow: Boolean get() = id == CityCode.MOSCOW.id
    val isSaintPetersburg: Boolean get() = id == CityCode.SAINT_PETERSBURG.id
}
