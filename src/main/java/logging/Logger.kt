package logging

import loginfo.ActivityStatus
import timber.log.Timber
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/** The app's logger: errors, info records and formatted messages. */
interface Logger {

    fun logError(logErrorType: LogErrorType)

    fun logInfo(logInfo: ActivityStatus)

    fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?)

    // The forms the callers log in.
    fun log(error: LogErrorType) = logError(error)

    fun log(event: ActivityStatus) = logInfo(event)

    fun log(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) = logMessage(msg, args, priority, e)

    companion object {
        /** A debug line tagged with the caller's class name. */
        fun d(tag: Any, message: String) = Timber.tag(tag::class.java.simpleName).d(message)


        /** An untagged debug line. */
        fun debug(message: String) = Timber.d(message)

    }
}
