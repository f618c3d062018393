/*
 * A future whose outcome comes from native code: setValue, setError or setNativeException (called
 * from native code) releases the native handle, records the outcome and posts each waiting
 * listener's callback to that listener's executor. onComplete either stores a listener while the
 * future is running or, once it is finished, posts the matching callback straight away. close
 * cancels the future. Every posted callback takes this object's lock and checks the status again,
 * so nothing is delivered after cancellation. All shared state is guarded by the instance monitor.
 */
package ru.alneria.sdk

import vm.NativeBinding
import java.util.ArrayList
import java.util.concurrent.Executor

internal class FutureImpl<T>(private val nativePtr: Long) : Future<T> {
    enum class Status {
        RUNNING, READY, ERROR, CANCELED,
    }

    private var _value: T? = null
    private var error: Exception? = null
    private val listeners = ArrayList<FutureListener<T>>(0)
    private var status: Status = Status.RUNNING

    private fun disposeNative() {
        dispose(nativePtr)
    }

    // Called from native code.
    @Synchronized
    private fun setNativeException(message: String) {
        setError(NativeException(message))
    }

    @Synchronized
    override fun close() {
        // The native handle is released here only while running, because setValue and setError
        // already release it when they finish the future.
        if (status == Status.RUNNING) {
            disposeNative()
        }
        error = null
        _value = null
        status = Status.CANCELED
    }

    @Synchronized
    fun setError(error: Exception) {
        // A canceled future ignores late outcomes, and its native handle was already released by
        // close.
        if (status == Status.CANCELED) return
        disposeNative()
        this.error = error
        status = Status.ERROR
        for (listener in listeners) {
            listener.run {
                executor.execute {
                    // Callbacks run under this future's lock, so close cannot interleave with
                    // them. Status is checked again because close may run between posting and
                    // execution.
                    synchronized(this@FutureImpl) {
                        if (status == Status.CANCELED) return@execute
                        errorCallback(this@FutureImpl.error!!)
                    }
                }
            }
        }
    }

    @Synchronized
    fun setValue(value: T) {
        if (status == Status.CANCELED) return
        disposeNative()
        _value = value
        status = Status.READY
        for (listener in listeners) {
            listener.run {
                executor.execute {
                    synchronized(this@FutureImpl) {
                        if (status == Status.CANCELED) return@execute
                        resultCallback(_value as T)
                    }
                }
            }
        }
    }

    @Synchronized
    override fun onComplete(
        executor: Executor,
        resultCallback: (value: T) -> Unit,
        errorCallback: (error: Exception) -> Unit
    ) {
        when (status) {
            Status.READY -> executor.execute {
                synchronized(this@FutureImpl) {
                    if (status == Status.CANCELED) return@execute
                    resultCallback(_value as T)
                }
            }
            Status.ERROR -> executor.execute {
                synchronized(this@FutureImpl) {
                    if (status == Status.CANCELED) return@execute
                    errorCallback(error!!)
                }
            }
            // Listeners are kept only while running, and setValue or setError later posts their
            // callbacks.
            Status.RUNNING -> listeners.add(
                FutureListener(
                    executor,
                    resultCallback,
                    errorCallback
                )
            )
            else -> {}
        }
    }

    companion object {
        @NativeBinding
        @JvmStatic
        external fun dispose(nativePtr: Long)
    }
}
