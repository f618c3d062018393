/*
 * Holds a named metrics event with its data map and a timestamp taken from the clock at
 * construction unless one is given. Equality and hashing use only the name and the data.
 */
package metrics

class MetricsEvent(
    val eventName: String,
    val eventData: Map<*, *>,
    val eventTime: Long = System.currentTimeMillis()
) {

    // eventTime is not part of the event's identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetricsEvent) return false
        return eventName == other.eventName && eventData == other.eventData
    }

    /**
     * Leaves eventTime out so that it matches equals. Two events built moments apart with the same
     * name and data hash alike.
     */
    override fun hashCode(): Int = eventName.hashCode() * 31 + eventData.hashCode()

    override fun toString(): String =
        "MetricsEvent(eventName='$eventName', eventData=$eventData, eventTime=$eventTime)"
}
