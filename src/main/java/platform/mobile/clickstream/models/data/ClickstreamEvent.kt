/*
 * Models one analytics event: an action name, an event type, optional device and network fields, a
 * category, a value and up to 64 key-value properties. The action, category and value, and every
 * property key and value, pass through cultivate and are then cut to 255 characters with a logged
 * warning before they are stored. Events cross components as a Parcelable: writeToParcel writes
 * eleven strings and then the property list, and the Parcel constructor reads them back in the
 * same order. The data getter turns an event into an AnalyticsData snapshot.
 */
package platform.mobile.clickstream.models.data

import android.os.Parcel
import android.os.Parcelable

import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.event.EventType
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.ifNotNullOrEmpty

import platform.mobile.clickstream.utils.log.ClkstrLogger

class ClickstreamEvent : Parcelable {
    val eventAction: String
    private val properties: MutableList<AnalyticsProperty> = mutableListOf()

    /**
     * Defaults to BUSINESS; it is parcelled as its value string and supplies the eventType in
     * data.
     */
    var eventType: EventType = EventType.BUSINESS

    /**
     * These device and network fields start null and no constructor argument sets them; only code
     * with internal access fills them, and the Parcel constructor restores them.
     */
    internal var internalIp: String? = null
    internal var wifiName: String? = null
    internal var geoLatitude: String? = null
    internal var geoLongitude: String? = null
    internal var cellularProvider: String? = null
    internal var connectionType: String? = null
    internal var batteryLevel: String? = null
    /**
     * Optional event category.
     */
    private var category: String? = null

    /**
     * Creates Clickstream Event
     * @param eventName mandatory event action.
     */
    constructor(eventName: String) {
        // Even the action name is limited: a cultivated name of 300 characters is logged and cut
        // to its first 255 characters.
        this.eventAction = cultivationPropertiesValue(eventName, "eventAction")
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null action falls back to
     * UNKNOWN_EVENT_NAME and is cleaned again by the primary constructor.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: UNKNOWN_EVENT_NAME) {
        parcel.readString().ifNotNullOrEmpty {
            // Maps the stored string back to the enum entry with the same value, and falls back to
            // BUSINESS when none matches.
            this.eventType = EventType.values().find { type -> type.value == it } ?: EventType.BUSINESS
        }
        parcel.readString().ifNotNullOrEmpty { this.geoLatitude = it }
        parcel.readString().ifNotNullOrEmpty { this.geoLongitude = it }
        parcel.readString().ifNotNullOrEmpty { this.cellularProvider = it }
        parcel.readString().ifNotNullOrEmpty { this.batteryLevel = it }
        parcel.readString().ifNotNullOrEmpty { this.connectionType = it }
        parcel.readString().ifNotNullOrEmpty { this.internalIp = it }
        parcel.readString().ifNotNullOrEmpty { this.wifiName = it }
        // Category and value go through their setters, so they are cleaned and truncated again on
        // restore.
        parcel.readString().ifNotNullOrEmpty { this.setCategory(it) }
        parcel.readString().ifNotNullOrEmpty { this.setValue(it) }
        // Appends the parcelled properties to the list, which is still empty here; these entries
        // bypass addProperty, so the key and limit checks are not applied to them.
        parcel.readTypedList(this.properties, AnalyticsProperty.CREATOR)
    }

    /**
     * Cleans a key with cultivate and truncates it to MAX_PROPERTY_SIZE characters; addProperty
     * rejects the result if it is empty.
     */
    private fun cultivationPropertiesKey(key: String?): String {
        var cultivatedKey = key.cultivate()

        if (cultivatedKey.length > MAX_PROPERTY_SIZE) {
            ClkstrLogger.warning(TAG, "Длина ключа \"$key\" больше $MAX_PROPERTY_SIZE символов!")
            cultivatedKey = cultivatedKey.substring(0, MAX_PROPERTY_SIZE)
        }

        return cultivatedKey
    }

    private var value: String? = null

    /**
     * Applies the same cleaning and truncation to values; key only names the field in the warning
     * and does not affect the result.
     */
    private fun cultivationPropertiesValue(value: String?, key: String): String {
        var cultivatedValue = value.cultivate()

        if (cultivatedValue.length > MAX_PROPERTY_SIZE) {
            ClkstrLogger.warning(
                TAG,
                "Длина значения для ключа \"$key\" больше $MAX_PROPERTY_SIZE символов!"
            )
            cultivatedValue = cultivatedValue.substring(0, MAX_PROPERTY_SIZE)
        }

        return cultivatedValue
    }

    fun getCategory(): String? {
        return category
    }

    /**
     * Stores the cleaned form, so the category read back can differ from the one passed in.
     */
    fun setCategory(value: String?) {
        val cultivatedCategory = cultivationPropertiesValue(value, "eventCategory")
        category = cultivatedCategory
    }

    fun getValue(): String? {
        return value
    }

    fun setValue(value: String?) {
        val cultivatedValue = cultivationPropertiesValue(value, "value")
        this.value = cultivatedValue
    }

    /**
     * Add new properties.
     * Max amount of properties is 64
     * @param propertyMap set of event properties.
     */
    fun addProperties(propertyMap: Map<String, String>) {
        // Stops at the first rejected entry: if the second of three entries has a key that cleans
        // to empty, only the first is added. Entries follow the map's iteration order.
        for ((key, value) in propertyMap) {
            if (!addProperty(key, value)) {
                break
            }
        }
    }

    /**
     * Add new property.
     * Max amount of properties is 64
     * @param key The property key.
     * @param value The property value.
     * @return true if property added successfully, false otherwise.
     */
    fun addProperty(key: String?, value: String?): Boolean {
        // The key is cleaned before the emptiness check, so a key that becomes empty after
        // cultivate is also rejected.
        val cultivatedKey = cultivationPropertiesKey(key)

        if (cultivatedKey.isEmpty()) {
            ClkstrLogger.warning(TAG, "Попытка добавить property с пустым key")
            return false
        }

        // Once 64 properties are stored, every further call logs an error and returns false;
        // duplicate keys are not merged, so each one counts toward the limit.
        if (properties.size >= PROPERTIES_LIMIT) {
            ClkstrLogger.error(
                TAG,
                "Слишком много дополнительных свойств! Количество свойств не должно превышать $PROPERTIES_LIMIT!"
            )
            return false
        }

        // The cleaned key labels any truncation warning for this value.
        val cultivatedValue = cultivationPropertiesValue(value, cultivatedKey)
        this.properties.add(AnalyticsProperty(cultivatedKey, cultivatedValue))

        return true
    }

    /**
     * Zero means the parcelled form carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val event = other as ClickstreamEvent

        if (eventAction != event.eventAction) return false
        if (geoLatitude != event.geoLatitude) return false
        if (geoLongitude != event.geoLongitude) return false
        if (cellularProvider != event.cellularProvider) return false
        if (batteryLevel != event.batteryLevel) return false
        if (connectionType != event.connectionType) return false
        if (internalIp != event.internalIp) return false
        if (category != event.category) return false
        if (eventAction != event.eventAction) return false
        if (value != event.value) return false
        // List equality depends on order, so the same properties added in a different order make
        // two events unequal.
        return properties == event.properties
    }

    /**
     * Combines the same fields that equals compares, using the 31-multiplier pattern, so the two
     * stay consistent; a field added to one must be added to the other.
     */
    override fun hashCode(): Int {
        var result = eventAction.hashCode()
        result = 31 * result + (geoLatitude?.hashCode() ?: 0)
        result = 31 * result + (geoLongitude?.hashCode() ?: 0)
        result = 31 * result + (cellularProvider?.hashCode() ?: 0)
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        result = 31 * result + (connectionType?.hashCode() ?: 0)
        result = 31 * result + (internalIp?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickstreamEvent{" +
                "eventAction=" + eventAction +
                ", geoLatitude=" + geoLatitude +
                ", geoLongitude=" + geoLongitude +
                ", cellularProvider=" + cellularProvider +
                ", batteryLevel=" + batteryLevel +
                ", connectionType=" + connectionType +
                ", internalIp=" + internalIp +
                ", category=" + category +
                ", value=" + value +
                ", properties=" + properties +
                '}'.toString()
    }

    /**
     * Builds a new AnalyticsData on each access; properties are copied into a new list, so
     * properties added later do not appear in an earlier snapshot.
     */
    val data: AnalyticsData
        get() = AnalyticsData(
            eventType = eventType.value,
            geoLatitude = geoLatitude,
            geoLongitude = geoLongitude,
            cellularProvider = cellularProvider,
            batteryLevel = batteryLevel,
            connectionType = connectionType,
            internalIp = internalIp,
            wifiName = wifiName,
            properties = properties.toMutableList(),
            category = category,
            eventAction = eventAction,
            value = value
        )

    /**
     * This write order is the contract with the Parcel constructor: adding, removing or reordering
     * a field here needs the same change there, or every later field is read into the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventAction)
        dest.writeString(eventType.value)
        dest.writeString(geoLatitude)
        dest.writeString(geoLongitude)
        dest.writeString(cellularProvider)
        dest.writeString(batteryLevel)
        dest.writeString(connectionType)
        dest.writeString(internalIp)
        dest.writeString(wifiName)
        dest.writeString(category)
        dest.writeString(value)
        dest.writeTypedList(properties)
    }

    /**
     * Named CREATOR so that Android's Parcelable mechanism finds it as the class's static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ClickstreamEvent> {
        private const val TAG = "ClickstreamEvent"
        private const val UNKNOWN_EVENT_NAME = "unknown event name"
        /**
         * Upper bound in characters for the action, category, value and each property key and
         * value.
         */
        private const val MAX_PROPERTY_SIZE = 255
        private const val PROPERTIES_LIMIT = 64

        override fun createFromParcel(parcel: Parcel): ClickstreamEvent {
            return ClickstreamEvent(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<ClickstreamEvent?> {
            return arrayOfNulls(size)
        }
    }
}
