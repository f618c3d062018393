/*
 * Maps a URI scheme string to one of a fixed set of sources and sorts sources into app schemes and
 * web schemes, with UNKNOWN as the fallback.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Scheme of a deeplink
@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.DeepLinkScheme")
enum class AppSource(val scheme: String) {
    LANMENIX("lanmenix"),
    EAPTEKASBER("eaptekasber"),
    WEB_APP("eaptekaapp"),
    HTTP("http"),
    HTTPS("https"),
    UNKNOWN("");

    val isLanmenixScheme: Boolean
        get() = when (this) {
            LANMENIX, EAPTEKASBER, WEB_APP -> true
            else -> false
        }

    val isHttpScheme: Boolean
        get() = when (this) {
            HTTP, HTTPS -> true
            else -> false
        }

    companion object {
        /**
         * Comparison is exact and case-sensitive, so "HTTPS" yields UNKNOWN.
         */
        fun fromScheme(scheme: String): AppSource = values().find { it.scheme == scheme } ?: UNKNOWN
    }
}
