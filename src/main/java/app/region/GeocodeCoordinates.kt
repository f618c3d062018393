/*
 * Holds the serializable lat and lon pair kept in GeocodeAddress coords.
 */
package app.region

import kotlinx.serialization.Serializable

@Serializable
data class GeocodeCoordinates(val lat: Double, val lon: Double)
