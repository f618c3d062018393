/*
 * Recovers from a source error by turning it into a success value. Subscription goes through
 * ResultMapObserver, which passes the onSubscribe disposable straight downstream and lets only the
 * first terminal signal through.
 */
package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ResultMapSingle<T : Any> constructor(
    private val source: Observable2<T>,
    private val mapper: (Throwable) -> T
) :
    Observable2<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        source.subscribeActual(ResultMapObserver(observer, this))
    }

    private class ResultMapObserver<T : Any> constructor(
        private val downstream: SingleObserver<T>,
        private val parent: ResultMapSingle<T>
    ) :
        SingleObserver<T>, Disposable {
        /**
         * Set by the first terminal signal, so only one of onError and onSuccess is forwarded.
         */
        private val disposed = AtomicBoolean()
        private val upstream = AtomicReference<Disposable?>(null)
        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        override fun onSubscribe(d: Disposable) {
            this.downstream.onSubscribe(d)
        }

        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
        }

        override fun onError(e: Throwable) {
            if (disposed.compareAndSet(false, true)) {
                // replaces the error with a value computed from it
                val result = try {
                    Result.success(parent.mapper(e))
                } catch (mapperError: Throwable) {
                    Result.failure<T>(mapperError)
                }
                result.onSuccess { t: T ->
                    downstream.onSuccess(
                        t
                    )
                }
                // Reached only on the failure path, where the mapper's own throwable is passed on.
                result.exceptionOrNull()?.let { downstream.onError(it) }
            }
        }

        override fun onSuccess(t: T) {
            if (disposed.compareAndSet(false, true)) {
                downstream.onSuccess(t)
            }
        }
    }
}
