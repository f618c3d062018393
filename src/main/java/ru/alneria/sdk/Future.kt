package ru.alneria.sdk

import java.util.concurrent.Executor

/** The result of an asynchronous SDK call; closing it drops the callbacks not yet run. */
interface Future<T> : AutoCloseable {
    fun onComplete(
        executor: Executor,
        resultCallback: (value: T) -> Unit,
        errorCallback: (error: Exception) -> Unit,
    )
}
