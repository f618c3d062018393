package ru.alneria.sdk

import java.util.concurrent.Executor

/** A channel whose values are the [source]'s values passed through [transform]. */
internal class MappingChannel<T1, R>(
    val source: Channel<T1>,
    val transform: (T1) -> R,
) : Channel<R> {
    override fun connect(executor: Executor, callback: (R) -> Unit): AutoCloseable =
        source.connect(executor, MappingChannelConnect1(callback, this))
}
