package app.navigation7

/**
 * Maps a UTM source string to a known enum value.
 */
enum class UtmSource(val source: String) {

    EMIAS_ONLINE_RECIPE("emias");

    companion object {

        fun fromSource(utmSource: String): UtmSource? {
            // The match on source is exact and case-sensitive. Unknown input returns null.
            return UtmSource.entries.find { it.source == utmSource }
        }
    }
}
