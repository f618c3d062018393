/*
 * Classifies a URI host as a known deep-link host by prefix match, falling back to UNKNOWN.
 */
package deeplink

enum class DeepLinkHost(val host: String) {

    ONE_LINK("drugstore.onelink.example"),
    LANMENIX("drugstore.example"),
    UNKNOWN("unknown.unknown");

    companion object {
        fun fromHost(host: String): DeepLinkHost {
            // The first entry whose host is a prefix of the input wins.
            return values().find { host.startsWith(it.host) } ?: UNKNOWN
        }
    }
}
