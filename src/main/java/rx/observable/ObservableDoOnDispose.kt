/*
 * Wraps an upstream so that onDispose runs when the downstream disposes the subscription.
 * DoOnDisposeObserver stands between the upstream and the downstream and hands itself down as the
 * disposable. A single disposed flag lets only the first of dispose, onSuccess or onError act, so
 * onDispose is skipped once a result has been delivered.
 */
package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ObservableDoOnDispose(
    private val upstream: Observable2<Any?>,
    private val onDispose: () -> Unit,
) : Observable2<Any?>() {

    override fun subscribeActual(downstream: SingleObserver<Any?>) {

        val observer = DoOnDisposeObserver(downstream, this)

        upstream.subscribeActual(observer)
    }

    class DoOnDisposeObserver(
        private val downstream: SingleObserver<Any?>,
        private val parent: ObservableDoOnDispose,
    ) : SingleObserver<Any?>, Disposable {

        private val disposed = AtomicBoolean()
        private val upstream = AtomicReference<Disposable?>(null)

        override fun isDisposed(): Boolean =
            disposed.get()

        override fun onSubscribe(d: Disposable) {

            // Keeps only the first disposable. If dispose came first, that disposable is released
            // at once.
            upstream.compareAndSet(null, d)

            if (isDisposed) {
                upstream.getAndSet(null)?.dispose()
            }

            downstream.onSubscribe(this)
        }

        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
                // onDispose runs before the upstream is released. If onDispose throws, the
                // upstream is still disposed and the exception is passed to the downstream as
                // onError, even though the subscription has already been disposed.
                runCatching {
                    parent.onDispose()
                }.onFailure {
                    upstream.getAndSet(null)?.dispose()
                    downstream.onError(it)
                }.onSuccess {
                    upstream.getAndSet(null)?.dispose()
                }
            }
        }

        override fun onError(e: Throwable) {
            if (disposed.compareAndSet(false, true)) {
                downstream.onError(e)
            }
        }

        override fun onSuccess(o: Any?) {
            if (disposed.compareAndSet(false, true)) {
                downstream.onSuccess(o)
            }
        }
    }
}
