/*
 * Holds one pickup point's data for the web map; describe turns it into text for page scripts.
 */
package webmap

data class WebPickupPoint(
    val id: String,
    val point: LatLng,
    val pointType: WebPickupPointType,
    val isAvailable: Boolean,
    val partialText: String? = null
) {
    // Serialized as a JavaScript object literal
    fun describe(): String {
        // A null partialText is written as bare null, not quoted.
        val description = "{id: '$id', point: ${point.toJs()}, " +
                "pointType: '${pointType.jsName}', partialText: ${partialText?.let { "'$it'" } ?: "null"}, " +
                "isAvailable: $isAvailable}"

        return description
    }
}
