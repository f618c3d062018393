package app.crash

import android.app.Application
import android.util.Log

/** Logs uncaught exceptions with the build source they happened in, then hands them on. */
object CrashReporter {
    private const val TAG = "CrashReporter"

    fun setup(app: Application, isEnabled: Boolean, source: String) {
        if (!isEnabled) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            Log.e(TAG, "${app.packageName} ($source) crashed on ${thread.name}", error)
            previous?.uncaughtException(thread, error)
        }
    }
}
