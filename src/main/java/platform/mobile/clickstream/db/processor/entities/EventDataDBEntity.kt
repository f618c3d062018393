/*
 * Holds one stored clickstream event as a mutable record with its own id, meta and profile ids, a
 * sending flag, event fields, device context strings and an optional property map.
 */
package platform.mobile.clickstream.db.processor.entities

/**
 * As a data class, equals and hashCode cover every property, including ownId and isSending.
 */
internal data class EventDataDBEntity(
    var ownId: Long = 0,

    var metaId: Int = 0,

    var profileId: Int = 0,

    var isSending: Boolean = false,

    var eventCategory: String? = null,

    var eventAction: String = "",

    var eventType: String? = null,

    var value: String? = null,

    var timeStamp: String = "",

    var geoLatitude: String? = null,

    var geoLongitude: String? = null,

    var cellularProvider: String? = null,

    var batteryLevel: String? = null,

    var connectionType: String? = null,

    var internalIP: String? = null,

    var wifiName: String? = null,

    var propertiesMap: Map<String, String>? = null
)
