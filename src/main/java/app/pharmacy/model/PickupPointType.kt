/*
 * Enum of pickup point kinds, with a parser that maps strings to them.
 */
package app.pharmacy.model

enum class PickupPointType {
    LANMENIX, PARTNER, EXPRESS, UNAVAILABLE;

    companion object PickupPointTypeFactory {
        /**
         * Matches case-insensitively because Kotlin's uppercase() uses the invariant locale, so
         * "express" gives EXPRESS. Any unknown or empty string falls back to UNAVAILABLE, unlike
         * NetworkType, which falls back to LANMENIX.
         */
        fun parse(point: String): PickupPointType {
            return when(point.uppercase()) {
                PickupPointType.LANMENIX.name -> PickupPointType.LANMENIX
                PickupPointType.PARTNER.name -> PickupPointType.PARTNER
                PickupPointType.EXPRESS.name -> PickupPointType.EXPRESS
                PickupPointType.UNAVAILABLE.name -> PickupPointType.UNAVAILABLE
                else -> PickupPointType.UNAVAILABLE
            }
        }
    }
}
