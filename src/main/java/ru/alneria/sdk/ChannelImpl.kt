/*
 * Fans values out to a list of connections and turns native delivery on and off by connection
 * count. The first connect calls connectNative, and removing the last connection calls
 * disconnectNative. Every method that touches the list holds the instance lock, which subclasses
 * such as BufferedChannelImpl share. The native handle is released in finalize.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

open class ChannelImpl<T>(private val nativePtr: Long) : Channel<T> {
    @Synchronized
    open fun addValue(value: T) {
        connections.forEach { it.addValue(value) }
    }

    @Synchronized
    override fun connect(executor: Executor, callback: (value: T) -> Unit): AutoCloseable {
        val currentConnection = ConnectionImpl(this, executor, callback)
        connections.add(currentConnection)
        // A size of 1 right after adding means the list was empty, so native delivery starts once
        // no matter how many connections follow.
        if (connections.size == 1) {
            connectNative()
        }
        return currentConnection
    }

    @Synchronized
    fun disconnect(connection: ConnectionImpl<T>) {
        val removed = connections.remove(connection)
        // remove returns false for a connection that is not in the list, so disconnecting the same
        // connection twice does not call disconnectNative again.
        if (removed && connections.isEmpty()) {
            disconnectNative()
        }
    }

    /**
     * Runs when the object is garbage collected, and dispose frees nativePtr.
     */
    protected fun finalize() {
        dispose(nativePtr)
    }

    val isConnected: Boolean
        @Synchronized
        get() {
            return connections.isNotEmpty()
        }

    companion object {
        @JvmStatic
        external fun dispose(nativePtr: Long)
    }

    private external fun connectNative()
    private external fun disconnectNative()

    /**
     * Starts with capacity zero, and addValue reaches connections in the order they were added.
     */
    private val connections = ArrayList<ConnectionImpl<T>>(0)
}
