package app.selectcity

import app.region.Region

/**
 * Starts in Loading, with an empty query and calls to the operator off until a later state enables
 * them.
 */
data class SelectCityScreenState(
    val listState: ListState = ListState.Loading,
    val searchQuery: String = "",
    val isCallToOperatorAvailable: Boolean = false,
    /** Whether the device can give its position (location on and allowed). */
    val isLocationAvailable: Boolean = false,
    val status: SelectCityStatus = SelectCityStatus.Initial,
    /** The region defined from the position, once there is one. */
    val selectedRegion: Region? = null,
) {
    override fun toString(): String =
        "SelectCityScreenState(listState=$listState, searchQuery=$searchQuery, isCallToOperatorAvailable=$isCallToOperatorAvailable, " +
            "isLocationAvailable=$isLocationAvailable, status=$status, selectedRegion=$selectedRegion)"
}
