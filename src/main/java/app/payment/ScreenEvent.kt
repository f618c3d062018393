package app.payment

/** The base of the screen life-cycle events (ScreenEventStart). */
abstract class ScreenEvent
