/*
 * A row describing one crash, holding device readings as nullable strings and links to meta and
 * profile rows by their ids.
 */
package platform.mobile.clickstream.db.processor.entities

import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

/**
 * metaId and profileId are var, so they can be assigned after the object is built while every
 * other field stays fixed; eventType defaults to the CRASH type's value.
 */
internal data class CrashDataDBEntity(

    val ownId: Long = 0,

    var metaId: Int = 0,

    var profileId: Int = 0,

    val isSending: Boolean = false,

    val eventType: String = CrashEvent.CrashType.CRASH.value,

    val geoLatitude: String? = null,

    val geoLongitude: String? = null,

    val cellularProvider: String? = null,

    val batteryLevel: String? = null,

    val connectionType: String? = null,

    val internalIP: String? = null,

    val wifiName: String? = null,

    val ramFree: String? = null,

    val diskFree: String? = null,

    val timeStamp: String = "",

    val propertiesMap: Map<String, String>? = null,

    val threadsInfo: ThreadsInfo? = null
)
