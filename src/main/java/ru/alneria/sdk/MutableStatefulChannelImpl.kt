/*
 * Holds a value and a list of connections guarded by the instance lock. connect registers a
 * connection and gives it the current value at once. Each assignment of a different value is
 * pushed to every connection, and disconnect removes one.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

internal class MutableStatefulChannelImpl<T>(initialValue: T) : MutableStatefulChannel<T> {
    private val connections = ArrayList<MutableStatefulConnection<T>>(0)

    @Synchronized
    fun disconnect(connection: MutableStatefulConnection<T>) {
        connections.remove(connection)
    }

    @Synchronized
    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable =
        MutableStatefulConnection(this, executor, callback).apply {
            connections.add(this)
            addValue(value)
        }

    @get:Synchronized
    @set:Synchronized
    override var value: T = initialValue
        set(newValue) {
            // Equal values, compared with equals, are dropped, so assigning the same value twice
            // notifies connections only once.
            if (field == newValue) {
                return
            }
            field = newValue
            for (connection in connections) {
                connection.addValue(newValue)
            }
        }
}
