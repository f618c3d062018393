package ru.alneria.sdk

import java.util.concurrent.Executor

/** One subscription to a [MutableStatefulChannelImpl]: hands values to its callback on its executor until closed. */
internal class MutableStatefulConnection<T>(
    private val channel: MutableStatefulChannelImpl<T>,
    private val executor: Executor,
    private val callback: (T) -> Unit,
) : AutoCloseable {
    @Volatile
    private var closed = false

    fun addValue(value: T) {
        executor.execute { if (!closed) callback(value) }
    }

    override fun close() {
        closed = true
        channel.disconnect(this)
    }
}
