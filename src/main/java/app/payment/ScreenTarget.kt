package app.payment

/** Which bottom sheet of the pay SDK to show. */
enum class ScreenTarget {
    DEFAULT,
}
