/*
 * Holds a set of distinct string values for one key and encodes them as repeated array-style query
 * pairs.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.ArrayParam")
data class ArrayParam(val values: Set<String> = emptySet()) : DeepLinkParam {
    operator fun plus(str: String) = ArrayParam(values + str)

    /**
     * For key "id" with values a and b, this gives "id[]=a&id[]=b". An empty set gives an empty
     * string.
     */
    override fun encode(key: String): String = values.joinToString("&") {
        "$key[]=$it"
    }
}
