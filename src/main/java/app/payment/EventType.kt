package app.payment

/** Kind of a metric: a tap, a screen appearing (LCStart) or disappearing (LCEnd), or a request's answer (RS_GOOD, RS_FAIL). */
enum class EventType {
    TOUCH,
    LCStart,
    LCEnd,
    RS_GOOD,
    RS_FAIL,
}
