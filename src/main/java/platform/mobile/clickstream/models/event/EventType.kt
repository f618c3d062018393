package platform.mobile.clickstream.models.event

/** Enum representing the various types of events. */
enum class EventType(val value: String) {
    /**
     * The lowercase strings are the stored values, so renaming constants leaves them unchanged.
     */
    BUSINESS(value = "business"),
    TECHNICAL(value = "technical"),
    SENSITIVE(value = "sensitive")
}
