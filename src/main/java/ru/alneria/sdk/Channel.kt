package ru.alneria.sdk

import java.util.concurrent.Executor

/** A stream of values; [connect] delivers each value to [callback] on [executor] until the returned handle is closed. */
interface Channel<T> {
    fun connect(executor: Executor, callback: (value: T) -> Unit): AutoCloseable
}
