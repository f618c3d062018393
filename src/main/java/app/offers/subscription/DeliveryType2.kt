/*
 * Maps a delivery-type name, matched exactly and case-sensitively, falling back to UNKNOWN.
 */
package app.offers.subscription

enum class DeliveryType2 {
    PICKUP,
    DELIVERY,
    UNKNOWN;

    companion object {
        fun fromName(type: String) = entries.find { it.name == type } ?: UNKNOWN
    }
}
