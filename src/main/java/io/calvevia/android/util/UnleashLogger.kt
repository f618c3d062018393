/*
 * Process-wide logger that writes to Android Log under a prefixed tag and drops any message whose
 * priority falls below logLevel.
 */
package io.calvevia.android.util

import android.util.Log

object UnleashLogger {

    /**
     * Each tag becomes "io.calvevia/<tag>"; a null tag is written as "null".
     */
    private var baseTag = "io.calvevia"
    /**
     * Mutable and shared by all callers; defaults to WARN.
     */
    var logLevel = LogLevel.WARN

    /**
     * A message passes when its priority is at least the threshold: at WARN (5), ERROR (6) and
     * WARN pass while INFO (4) is dropped, and NONE drops everything.
     */
    private fun enabled(priority: Int): Boolean =
        logLevel != LogLevel.NONE && priority >= logLevel.priority

    fun d(tag: String?, msg: String, tr: Throwable? = null) {
        if (!enabled(Log.DEBUG)) return
        Log.d("$baseTag/${tag}", msg, tr)
    }

    fun e(tag: String?, msg: String, tr: Throwable? = null) {
        if (!enabled(Log.ERROR)) return
        Log.e("$baseTag/${tag}", msg, tr)
    }

    fun i(tag: String?, msg: String, tr: Throwable? = null) {
        if (!enabled(Log.INFO)) return
        Log.i("$baseTag/${tag}", msg, tr)
    }

    fun v(tag: String?, msg: String, tr: Throwable? = null) {
        if (!enabled(Log.VERBOSE)) return
        Log.v("$baseTag/${tag}", msg, tr)
    }

    fun w(tag: String?, msg: String, tr: Throwable? = null) {
        if (!enabled(Log.WARN)) return
        Log.w("$baseTag/${tag}", msg, tr)
    }
}
