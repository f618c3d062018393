package sid.sdk.elk.utils.types

/** State of the user's avatar sent with an ELK event. */
enum class ELKAvatarStatusType {
    NOTHING,
}
