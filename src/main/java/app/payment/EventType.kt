package app.payment

/** Kind of a metric: a tap, or a screen appearing (LCStart) or disappearing (LCEnd). */
enum class EventType {
    TOUCH,
    LCStart,
    LCEnd,
}
