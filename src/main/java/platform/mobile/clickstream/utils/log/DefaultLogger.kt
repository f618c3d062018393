package platform.mobile.clickstream.utils.log

import android.util.Log
import platform.mobile.clickstream.utils.log.Logger.LogLevel

/** Writes to logcat the messages of the [levels] ClkstrLogger was set up with (ALL lets every level through). */
internal class DefaultLogger(private val levels: Set<LogLevel>) : Logger {

    private fun enabled(level: LogLevel) = LogLevel.ALL in levels || level in levels

    override fun d(tag: String, message: String) {
        if (enabled(LogLevel.DEBUG)) Log.d(tag, message)
    }

    override fun i(tag: String, message: String) {
        if (enabled(LogLevel.INFO)) Log.i(tag, message)
    }

    override fun w(tag: String, message: String) {
        if (enabled(LogLevel.WARNING)) Log.w(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        if (enabled(LogLevel.ERROR)) Log.e(tag, message, throwable)
    }
}
