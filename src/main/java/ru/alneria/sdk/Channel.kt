package ru.alneria.sdk

import ru.alneria.sdk.platform.DirectUiThreadExecutor
import java.util.concurrent.Executor

/** A stream of values; [connect] delivers each value to [callback] on [executor] (the UI thread unless given) until the returned handle is closed. */
interface Channel<T> {
    fun connect(executor: Executor = DirectUiThreadExecutor, callback: (value: T) -> Unit): AutoCloseable
}
