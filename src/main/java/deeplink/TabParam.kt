package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A query parameter with one plain value (`key=value`). */
@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.TabParam")
data class TabParam(val value: String) : DeepLinkParam {
    override fun encode(key: String): String = "$key=$value"
}
