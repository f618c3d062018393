package app.payment

/** The pay screens that report metrics. */
enum class ScreenView {
    STATUS_VIEW,
    DENY_VIEW,
    NO_ACTIVE_CARDS_VIEW,
    BNPL_PARTS_VIEW,
}
