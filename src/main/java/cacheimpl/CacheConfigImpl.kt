package cacheimpl

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import cache.CacheConfig
import cache.CacheRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Cache lifetimes from the remote config: RC_CACHE_TTL holds a JSON object of cache key to minutes
 * ({"regions": 60}); a key it does not name, or an unreadable value, keeps DEFAULT_TTL.
 */
class CacheConfigImpl(
    private val remoteConfig: RemoteConfig,
    private val json: Json,
) : CacheConfig {

    override fun ttlFor(request: CacheRequest): Long {
        val minutes = runCatching {
            json.parseToJsonElement(remoteConfig.getString(RemoteConfigKey.RC_CACHE_TTL))
                .jsonObject[request.key]?.jsonPrimitive?.longOrNull
        }.getOrNull()
        return minutes?.let { it * 60_000L } ?: DEFAULT_TTL
    }

    private companion object {
        const val DEFAULT_TTL = 24 * 60 * 60_000L
    }
}
