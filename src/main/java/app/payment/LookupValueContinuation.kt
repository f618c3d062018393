/*
 * Returns map[key], or null when the map or the key is null.
 */
package app.payment

internal object LookupValueContinuation : suspend (Map<String, String>?, String?) -> String? {
    override suspend fun invoke(map: Map<String, String>?, key: String?): String? =
        if (key != null && map != null) map[key] else null
}
