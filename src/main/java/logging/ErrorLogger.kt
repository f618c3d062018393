package logging

import timber.log.Timber

/** The app's log facade over Timber: reporters are planted, messages go out under a tag. */
object ErrorLogger {

    /** Prints every message to logcat. */
    open class Reporter : Timber.DebugTree()

    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)

        fun error(error: Throwable) = Timber.tag(tag).e(error)
    }

    fun register(reporter: Reporter) = Timber.plant(reporter)

    fun tag(tag: String) = Tagged(tag)

    fun logError(error: Throwable) = Timber.e(error)

    fun log(message: String) = Timber.d(message)
}
