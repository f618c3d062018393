package ru.alneria.sdk

import java.util.concurrent.Executor

/** One subscription to a [ChannelImpl]: hands values to its callback on its executor until closed. */
class ConnectionImpl<T>(
    private val channel: ChannelImpl<T>,
    private val executor: Executor,
    private val callback: (value: T) -> Unit,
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
