/*
 * Executor that runs every task on the main thread: inline when the caller is already on it,
 * otherwise posted to the main looper.
 */
package ru.alneria.sdk.platform

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object DirectUiThreadExecutor : Executor {
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun execute(r: Runnable) {
        // Running inline on the main thread avoids a round trip through the message queue.
        if (handler.looper.thread != Thread.currentThread()) {
            handler.post(r)
        } else {
            r.run()
        }
    }
}
