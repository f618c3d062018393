// Stand-in for the sign-in SDK's analytics event base (written nowhere in the tree; its callers also name it JsonPayload and AnalyticsEvent): an event's fixed name and its fields as JSON or a map (Gson, the SDK's own fallback in JsonCodec).
package org.koin.generated.DefaultKy

interface AuthErrorInfo {
    val eventName: String

    fun toJson(): String = JsonConfig.getGson().toJson(this)

    @Suppress("UNCHECKED_CAST")
    fun toMap(): Map<String, Any?> = JsonConfig.getGson().fromJson(toJson(), Map::class.java) as Map<String, Any?>
}
