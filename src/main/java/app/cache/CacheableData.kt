/*
 * Pairs a serializable value with its epoch-millisecond modification time and tests freshness
 * against a caller-given duration.
 */
package app.cache

import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
class CacheableData<T>(val data: T, private val modifiedAt: Long) {

    fun isFresh(cacheDuration: Long): Boolean {
        val now = Date().time
        return now - modifiedAt <= cacheDuration
    }


}
