/*
 * Latitude, longitude and elevation triple, where elevation falls back to Elevation(0f) when
 * omitted.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude

public data class GeoPointWithElevation(
    val latitude: Latitude,
    val longitude: Longitude,
    val elevation: Elevation = Elevation(0f)
) {
    public companion object
}
