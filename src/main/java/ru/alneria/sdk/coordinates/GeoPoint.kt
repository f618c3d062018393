/*
 * Builds a GeoPoint from raw degrees: Float arguments widen to Double, then wrap as Latitude and
 * Longitude.
 */
package ru.alneria.sdk.coordinates

/** A point on the Earth. */
data class GeoPoint(val latitude: Latitude, val longitude: Longitude) {
    constructor(latitude: Double, longitude: Double) : this(Latitude(latitude), Longitude(longitude))

    constructor(latitude: Float, longitude: Float) : this(latitude.toDouble(), longitude.toDouble())
}
