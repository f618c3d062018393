package ru.alneria.sdk

import java.util.concurrent.Executor

/** The result of an asynchronous SDK call; closing it drops the callbacks not yet run. */
interface Future<T> : AutoCloseable {
    fun onComplete(
        executor: Executor,
        resultCallback: (value: T) -> Unit,
        errorCallback: (error: Exception) -> Unit,
    )

    /** Runs [callback] or [errorCallback] on the main thread once the future completes. */
    fun onComplete(callback: (value: T) -> Unit, errorCallback: (error: Exception) -> Unit) =
        onComplete(MainThreadExecutor, callback, errorCallback)

    /** Runs [callback] with the value on the main thread; a failure is dropped. */
    fun onResult(callback: (value: T) -> Unit) = onComplete(MainThreadExecutor, callback) {}
}

/** Runs on the main thread: at once when called there, else posted to it. */
internal object MainThreadExecutor : Executor {
    private val handler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    override fun execute(command: Runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) command.run() else handler.post(command)
    }
}
