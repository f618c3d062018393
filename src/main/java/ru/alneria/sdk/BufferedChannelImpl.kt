/*
 * Extends ChannelImpl with a cache of the last value. While any connection exists, values passed
 * to addValue are remembered and value returns the cached one; with no connections, value is read
 * from native code. Connecting again while already connected replays the cached value to the new
 * callback at once.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor

class BufferedChannelImpl<T>(nativePtr: Long) : ChannelImpl<T>(nativePtr), BufferedChannel<T> {
    /**
     * Last value seen through addValue. It is null until the first value arrives and is not
     * cleared when connections drop.
     */
    private var _value: T? = null

    override val value: T
        @Suppress("UNCHECKED_CAST")
        get() {
            return synchronized(this) {
                // When connected, the cache fed by addValue is returned; otherwise the value comes
                // from getValueNative.
                if (isConnected) {
                    _value as T
                } else {
                    getValueNative()
                }
            }
        }

    private external fun getValueNative(): T

    override fun addValue(value: T) {
        // Locks this, the same monitor ChannelImpl's synchronized methods use, so the cache update
        // and the fan-out to connections are atomic with respect to value and connect.
        synchronized(this) {
            _value = value
            super.addValue(value)
        }
    }

    override fun connect(executor: Executor, callback: (value: T) -> Unit): AutoCloseable {
        return synchronized(this) {
            // Sampled before super.connect, because isConnected is always true after it.
            val alreadyConnected = isConnected
            val result = super.connect(executor, callback)
            // Only the second and later connections get the replay, since the first one starts
            // native delivery instead. The replay calls callback directly on the calling thread
            // rather than through executor, and is skipped when nothing has been cached.
            if (alreadyConnected) {
                if (_value != null) {
                    callback(_value!!)
                }
            }
            result
        }
    }
}
