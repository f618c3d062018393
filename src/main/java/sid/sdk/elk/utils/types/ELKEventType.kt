package sid.sdk.elk.utils.types

/** Kind of an ELK analytics event. */
enum class ELKEventType {
    SHOW,
    CLICK,
    ERROR,
}
