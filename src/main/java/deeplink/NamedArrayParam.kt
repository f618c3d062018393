/*
 * Holds values grouped by name: key f with {color: {red}} encodes as "f[color][]=red".
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.NamedArrayParam")
data class NamedArrayParam(
    val map: Map<String, Set<String>> = emptyMap(),
) : DeepLinkParam {

    override fun encode(key: String): String = map.flatMap { (q, values) ->
        values.map { "$key[$q][]=$it"}
    }.joinToString("&")

    fun withValue(key: String, value: String): NamedArrayParam {
        return NamedArrayParam(
            map = map.toMutableMap().apply {
                // Works on a copy, leaving the receiver unchanged, and a value that is already
                // present is absorbed by the set.
                put(key, (this[key] ?: emptySet()) + value)
            }
        )
    }
}
