/*
 * Holds shared kotlinx serialization settings plus string helpers for URL encoding and for reading
 * Base64 text that holds a JSON object of string pairs.
 */
package app.router

import java.net.URLEncoder
import java.util.Base64
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
val json by lazy {
    Json {
        useArrayPolymorphism = true
        explicitNulls = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        allowSpecialFloatingPointValues = true
        allowStructuredMapKeys = true
    }
}

@OptIn(ExperimentalSerializationApi::class)
private val cbor by lazy {
    Cbor {
        ignoreUnknownKeys = true
        preferCborLabelsOverNames = true
    }
}

/**
 * Applies form encoding with UTF-8, so a space becomes '+' and "a&b" becomes "a%26b".
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

/**
 * Chains decodeBase64 and then JSON decoding, returning null if either step fails.
 */
fun String.decodeParams() = decodeBase64()?.let {
    runCatching {
        // Input that is not a JSON object with only string values fails here; the stack trace is
        // printed and null is returned.
        json.decodeFromString<Map<String, String>>(it)
    }.onFailure { e -> e.printStackTrace() }.getOrNull()
}

/**
 * Invalid Base64 returns null. The decoded bytes are read with the platform default charset.
 */
fun String.decodeBase64(): String? = try {
    this
        .let(Base64.getDecoder()::decode)
        .let(::String)
} catch (e: IllegalArgumentException) {
    null
}
