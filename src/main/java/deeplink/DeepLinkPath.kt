/*
 * Names the known deep-link routes and looks one up by exact match on a combined host-and-path
 * string, falling back to NONE.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.DeepLinkPath")
enum class DeepLinkPath(val path: String) {

    OAUTH_SBER("oauth/sber/"),
    OAUTH_CUSTOM_TABS_ID("oauth/customTabsId/"),
    NONE("");

    companion object {
        fun fromPath(path: String): DeepLinkPath {
            // The match is exact and case-sensitive, so a missing trailing slash or a different
            // case yields NONE.
            return values().find { it.path == path } ?: NONE
        }
    }

}
