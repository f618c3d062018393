package org.koin.generated.DefaultKy

import android.util.Log

/**
 * Debug log of the SID SDK: writes [message] under [tag] to logcat, with [error] when given.
 * [flags] is accepted for the callers that pass it and not used.
 */
object DiLogger2 {
    fun log(tag: String, message: String, error: Throwable? = null, flags: Int = 0) {
        Log.d(tag, message, error)
    }
}
