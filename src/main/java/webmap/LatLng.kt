package webmap

/** A point on the web map; toJs() writes it as the page's `{ lat, lng }` object. */
data class LatLng(val lat: Double, val lng: Double) {
    fun toJs(): String = "{ lat: $lat, lng: $lng }"

    /** The same coordinates under the names the pickup web map reads them by. */
    val latitude: Double get() = lat
    val longitude: Double get() = lng
}
