package app.analytics

/** Receives the app's warning and error log lines for remote log collection. */
interface CommonInteractor {

    fun logError(tag: String, message: String, throwable: Throwable?)

    fun logWarning(tag: String, message: String, throwable: Throwable?)
}
