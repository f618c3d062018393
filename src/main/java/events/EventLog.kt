package events

import android.util.Log

/** The app's event log (logcat). */
object EventLog

fun EventLog.logInfo(tag: String, message: String) {
    Log.i(tag, message)
}

fun EventLog.logError(tag: String, message: String) {
    Log.e(tag, message)
}
