/*
 * Each call starts a new handler thread and wraps its looper in TimerLooper.
 */
package org.koin.generated.DefaultKy

import android.os.HandlerThread

internal object TimerLooperProvider : () -> Any {
    override fun invoke(): Any {
        val timerThread = HandlerThread("Timer thread").apply { start() }
        return TimerLooper(timerThread.looper)
    }
}
