/*
 * Wraps a downstream so that it receives at most one terminal signal, and runs one registered
 * cleanup action on termination or disposal. A single AtomicBoolean decides which of onSuccess,
 * onError or dispose wins. Each path first claims the cleanup with getAndSet(null), so the action
 * runs at most once.
 */
package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SafeObserver<T>(
    private val downstream: SingleObserver<T>
) : ComposableType<T>, Disposable {

    private val disposed = AtomicBoolean()

    private val onDispose = AtomicReference<(() -> Unit)?>(null)

    override fun isDisposed(): Boolean =
        disposed.get()

    /**
     * A new block replaces any earlier block that has not yet run. If the observer is already
     * disposed, the block runs immediately on the caller's thread.
     */
    override fun addDisposeAction(block: () -> Unit) {
        if (!isDisposed) {
            onDispose.set(block)
            // Covers a dispose that lands between the first check and the set. Whichever side
            // removes the block with a CAS runs it, so it is never run twice.
            if (disposed.get() && onDispose.compareAndSet(block, null)) {
                block()
            }
        } else {
            block()
        }
    }

    override fun onSuccess(o: T) {
        if (disposed.compareAndSet(false, true)) {
            onDispose.getAndSet(null)?.invoke()
            downstream.onSuccess(o)
        }
    }

    override fun onError(error: Throwable) {
        if (disposed.compareAndSet(false, true)) {
            onDispose.getAndSet(null)?.invoke()
            downstream.onError(error)
        }
    }

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            onDispose.getAndSet(null)?.invoke()
        }
    }
}
