/*
 * Sealed contract for query parameter kinds, each rendering itself as query text under a given
 * key.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Query parameters of deeplink
@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.QueryParam")
sealed interface DeepLinkParam {

    fun encode(key: String): String
}
