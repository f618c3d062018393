package tracing

import android.os.SystemClock
import performance.ScreenTrace
import timber.log.Timber

/**
 * Finishes the step [name] of this trace: records the time since the trace started, once (a later
 * finish of the same step, such as a reload, keeps the first time), and logs it. Returns that time in ms.
 */
fun ScreenTrace.finishTrace(name: String): Long = synchronized(finished) {
    finished[name] ?: (SystemClock.elapsedRealtime() - startedAt).also {
        finished[name] = it
        Timber.d("trace %s/%s: %d ms", screen.name, name, it)
    }
}
