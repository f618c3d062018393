package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ObservableDoOnDispose(
    private val upstream: Observable2,
    private val onDispose: () -> Unit,
) : Observable2() {

    override fun subscribeActual(downstream: SingleObserver) {

        val observer = DoOnDisposeObserver(downstream, this)

        upstream.subscribeActual(observer)
    }

    class DoOnDisposeObserver(
        private val downstream: SingleObserver,
        private val parent: ObservableDoOnDispose,
    ) : SingleObserver, Disposable {

        private val disposed = AtomicBoolean()
        private val upstream = AtomicReference<Disposable?>(null)

        override val isDisposed: Boolean
            get() = disposed.get()

        /**
         * Keeps only the first upstream; if dispose already ran, that upstream is disposed at
         * once.
         */
        override fun onSubscribe(d: Disposable) {

            upstream.compareAndSet(null, d)

            if (isDisposed) {
                upstream.getAndSet(null)?.dispose()
            }

            downstream.onSubscribe(this)
        }

        /**
         * Runs onDispose at most once. Upstream is disposed whether or not onDispose throws; a
         * throw goes to downstream.onError.
         */
        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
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

        /**
         * After dispose or a first terminal signal, later signals are dropped.
         */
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
