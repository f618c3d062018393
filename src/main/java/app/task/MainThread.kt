/*
 * Gives lazy access to a Handler on the main looper, used to post callbacks to the main thread.
 */
package app.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object MainThread {
    private val executorLazy = lazy {
        Executors.newFixedThreadPool(1)
    }

    /**
     * Built on first access.
     */
    private val handlerLazy: Lazy<Handler> = lazy {
        Handler(Looper.getMainLooper())
    }

    val mainHandler: Handler
        get() = handlerLazy.value

}
