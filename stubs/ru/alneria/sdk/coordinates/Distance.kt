// Stand-in for the map SDK's distance helper (its geometry engine is a native library not in the tree): the
// great-circle distance between two points.
package ru.alneria.sdk.coordinates

import ru.alneria.sdk.map.Meter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun GeoPoint.distance(other: GeoPoint): Meter {
    val lat1 = Math.toRadians(latitude.value)
    val lat2 = Math.toRadians(other.latitude.value)
    val dLat = lat2 - lat1
    val dLon = Math.toRadians(other.longitude.value - longitude.value)
    val a = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
    return Meter((2 * EARTH_RADIUS_METERS * asin(sqrt(a))).toFloat())
}

private const val EARTH_RADIUS_METERS = 6_371_000.0
