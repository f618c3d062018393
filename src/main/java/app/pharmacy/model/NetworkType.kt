package app.pharmacy.model

enum class NetworkType {
    LANMENIX, PARTNER;

    companion object NetworkTypeFactory {
        /**
         * Matches case-insensitively; any unknown value, including empty, falls back to LANMENIX.
         */
        fun parse(point: String): NetworkType {
            return when(point.uppercase()) {
                NetworkType.LANMENIX.name -> NetworkType.LANMENIX
                NetworkType.PARTNER.name -> NetworkType.PARTNER
                else -> NetworkType.LANMENIX
            }
        }
    }
}
