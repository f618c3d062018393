package logging

/** The app's event and error log as the A/B checkout writes to it. */
interface AppLogger {
    fun logEvent(event: LogEvent)
    fun logError(error: LogErrorType)
}

sealed interface LogEvent {
    data class ScreenOpened(val screenName: String) : LogEvent
}

sealed interface LogErrorType {
    data class ViewError(val message: String) : LogErrorType
}
