package xms

import android.util.Log

/** Logs which SDK constant a Google/Huawei branch stands for. */
object RouterLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
