package app.payment

/** Taps on the two buttons of a status screen. */
enum class ButtonEvent {
    TOUCH_TOP_BUTTON,
    TOUCH_BOTTOM_BUTTON,
}
