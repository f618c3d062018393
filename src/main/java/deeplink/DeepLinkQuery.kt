/*
 * Holds a raw query string and lazily parses it once into typed parameters keyed by name, covering
 * plain, array and named-array forms. The accessors read that map and URL-decode values as UTF-8.
 * The secondary constructor and toQueryString go the other way, letting each parameter encode
 * itself.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.net.URLDecoder

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.part.DeepLinkQuery")
data class DeepLinkQuery(
    val raw: String,
) {
    /**
     * Rebuilds raw text by joining each parameter's own encoding with &, the same join
     * toQueryString performs.
     */
    constructor(
        params: Map<String, DeepLinkParam>,
    ) : this(params.entries.joinToString("&") { it.value.encode(it.key) })

    // Parses each param (key=value, key[]=value, key[name][]=value) into a plain, array or named
    // array param, grouped by key
    val parsed: Map<String, DeepLinkParam> by lazy {
        val map = mutableMapOf<String, DeepLinkParam>()

        if (raw.isNotBlank()) {
            raw.split('&').forEach { param ->
                val typeRegex = "^([^=\\[]+)(\\[([^\\]]+)\\])?(\\[\\])(=(.*))?$".toRegex()
                val typeMatch = typeRegex.find(param)
                // Params without [] split at the first =, so "a=b=c" yields key a and value "b=c",
                // and a bare "a" gets an empty value.
                val (splitKey, splitValue) = when {
                    typeMatch == null -> param.split('=', limit = 2)
                        .let { (it.firstOrNull() ?: "") to (it.getOrNull(1) ?: "") }
                    else -> "" to ""
                }
                val key = typeMatch?.groups?.get(1)?.value ?: splitKey
                val isArray = typeMatch?.groups?.get(4)?.value ?: ""
                val isNumeric = typeMatch?.groups?.get(3)?.value ?: ""
                val value = typeMatch?.groups?.get(6)?.value ?: splitValue

                map[key] =
                    if (isNumeric.isNotBlank()) {
                        // Named entries build up across params with the same key, and a different
                        // kind of param stored earlier under that key is replaced.
                        val namedParam = (map[key] as? NamedArrayParam)
                        namedParam?.withValue(isNumeric, value)
                            ?: NamedArrayParam(mapOf(isNumeric to setOf(value)))
                    } else {
                        if (isArray.isNotBlank()) {
                            (map[key] as? ArrayParam).let {
                                it?.plus(value) ?: ArrayParam(setOf(value))
                            }
                        } else {
                            // Plain params overwrite any earlier entry for the key, so the last
                            // one wins.
                            TabParam(value)
                        }
                    }
            }
        }

        map
    }

    fun containsAny(vararg key: String): Boolean = key.any { parsed.contains(it) }

    /**
     * Named arrays give null. Values are URL-decoded, which turns + into a space and throws on
     * malformed % escapes.
     */
    fun getDecoded(key: String): String? = parsed[key]
        .let { param ->
            when (param) {
                is TabParam -> decodeValue(param.value)
                is ArrayParam -> param.values.firstOrNull()?.let(::decodeValue)
                else -> null
            }
        }

    /**
     * Tries the keys in order and returns the first non-null decoded value.
     */
    fun getFirstDecoded(vararg key: String): String? =
        key.firstNotNullOfOrNull(::getDecoded)

    fun getAll(key: String): Set<String> = parsed[key]
        .let {
            when (it) {
                is TabParam -> setOf(decodeValue(it.value))
                is ArrayParam -> decodeAll(it.values)
                else -> emptySet()
            }
        }

    override fun toString(): String = raw

    private fun decodeValue(value: String): String =
        URLDecoder.decode(value, "UTF-8")

    private fun decodeAll(values: Set<String>): Set<String> =
        values.map { URLDecoder.decode(it, "UTF-8") }.toSet()

    companion object {

        fun Map<String, DeepLinkParam>.toQueryString(): String =
            entries.joinToString(separator = "&") { (key, values) ->
                values.encode(key)
            }
    }
}
