package sid.sdk.elk.utils.types

/** Kind of widget an ELK analytics event is about. */
enum class ELKWidgetType {
    ROOT,
    USER_INFO_MINI,
    INFO_CARD,
    INFO_CARD_LONG,
    OFFER,
}
