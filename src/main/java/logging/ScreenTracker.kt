package logging

import events.ScreenEvent

/** Logs the screens a user opens. */
class ScreenTracker(private val logger: Logger) {
    infix fun track(event: ScreenEvent) = logger.log(event)
}
