/*
 * Adapts a pair of plain callbacks into a SingleObserver that can also be disposed, and it is the
 * object that subscribe returns. One disposed flag is shared by dispose, onError and onSuccess, so
 * whichever of them runs first wins and the others do nothing.
 */
package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class CallbackSingleObserver<T : Any> constructor(
    private val onErrorCallback: (Throwable) -> Unit,
    private val onSuccessCallback: (T) -> Unit
) : SingleObserver<T>, Disposable {
    private val disposed = AtomicBoolean()
    private val upstream = AtomicReference<Disposable?>(null)
    override fun isDisposed(): Boolean {
        return disposed.get()
    }

    /**
     * Keeps only the first disposable; if dispose already ran, that disposable is released at
     * once.
     */
    override fun onSubscribe(d: Disposable) {
        upstream.compareAndSet(null, d)
        if (isDisposed()) {
            upstream.getAndSet(null)?.dispose()
        }
    }

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            upstream.getAndSet(null)?.dispose()
        }
    }

    override fun onError(e: Throwable) {
        if (disposed.compareAndSet(false, true)) {
            onErrorCallback(e)
        }
    }

    override fun onSuccess(t: T) {
        if (disposed.compareAndSet(false, true)) {
            onSuccessCallback(t)
        }
    }
}
