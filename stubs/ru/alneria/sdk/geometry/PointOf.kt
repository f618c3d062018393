// Stand-in for the map SDK's geometry helper (its geometry engine is a native library not in the tree): the plain
// point of a point with elevation.
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

fun GeoPointWithElevation.getPoint(): GeoPoint? = GeoPoint(latitude, longitude)
