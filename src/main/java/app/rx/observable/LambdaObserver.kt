/*
 * Adapts three callbacks to Observer and Disposable. One disposed flag decides which terminal
 * action happens: onComplete, onError or dispose. Whichever flips the flag first runs and the
 * others do nothing. Items arriving after that are dropped.
 */
package app.rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class LambdaObserver(
    private val onErrorCallback: (Throwable) -> Unit,
    private val onCompleteCallback: () -> Unit,
    private val onNextCallback: (Any?) -> Unit,
) : Observer, Disposable {
    private val disposed = AtomicBoolean()
    private val upstreamDisposable = AtomicReference<Disposable?>(null)

    override fun isDisposed(): Boolean = disposed.get()

    override fun onSubscribe(d: Disposable) {
        // Keeps the first upstream Disposable and disposes it at once if this observer was already
        // disposed.
        upstreamDisposable.compareAndSet(null, d)
        if (isDisposed()) upstreamDisposable.getAndSet(null)?.dispose()
    }

    override fun onNext(o: Any?) {
        if (!isDisposed()) onNextCallback(o)
    }

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            upstreamDisposable.getAndSet(null)?.dispose()
        }
    }

    /**
     * Completing also marks the observer disposed, so a later error or dispose has no effect.
     */
    override fun onComplete() {
        if (disposed.compareAndSet(false, true)) {
            onCompleteCallback()
        }
    }

    override fun onError(e: Throwable) {
        if (disposed.compareAndSet(false, true)) {
            onErrorCallback(e)
        }
    }
}
