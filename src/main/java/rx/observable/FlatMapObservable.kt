/*
 * Chains two single-result sources. A FlatMapObserver subscribes to the upstream and passes its
 * first value through mapper, and a FlatMapInner subscribes to the observable that mapper returns
 * and forwards its result or error to the same downstream. The downstream holds the
 * FlatMapObserver as its disposable, and dispose reaches both the upstream and the current inner
 * through atomic references. Each object's disposed flag also marks termination, so only the first
 * of onSuccess, onError or dispose takes effect.
 */
package rx.observable

import dispatch.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class FlatMapObservable(
    private val upstream: Observable2<Any?>,
    private val mapper: (Any?) -> Observable2<Any?>,
) : Observable2<Any?>() {

    override fun subscribeActual(downstream: SingleObserver<Any?>) {

        val observer = FlatMapObserver(downstream, this)

        // Calls subscribeActual directly, so the upstream delivers its signals into this observer
        // on the caller's thread.
        upstream.subscribeActual(observer)
    }

    class FlatMapObserver(
        private val downstream: SingleObserver<Any?>,
        private val parent: FlatMapObservable,
    ) : SingleObserver<Any?>, Disposable {

        private val disposed = AtomicBoolean()
        private val upstream = AtomicReference<Disposable?>(null)

        private val currentInner = AtomicReference<Disposable?>(null)
        /**
         * Kept apart from disposed because onSuccess also sets disposed, and a later dispose must
         * still be able to cancel the inner.
         */
        private val cancelled = AtomicBoolean()

        override fun isDisposed(): Boolean =
            disposed.get()

        override fun onSubscribe(d: Disposable) {

            // Only the first disposable is kept; any later one is neither stored nor disposed.
            upstream.compareAndSet(null, d)

            // If dispose already ran before the upstream called onSubscribe, the upstream is
            // released immediately.
            if (isDisposed) {
                upstream.getAndSet(null)?.dispose()
                currentInner.getAndSet(null)?.dispose()
            }

            downstream.onSubscribe(this)
        }

        /**
         * Disposes upstream once, and any current inner even after the first upstream value.
         */
        override fun dispose() {

            cancelled.set(true)
            if (disposed.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
            currentInner.getAndSet(null)?.dispose()
        }

        override fun onError(e: Throwable) {
            if (disposed.compareAndSet(false, true)) {
                downstream.onError(e)
            }
        }

        override fun onSuccess(o: Any?) {
            if (disposed.compareAndSet(false, true)) {

                val inner = parent.FlatMapInner()

                currentInner.set(inner)
                // Re-checking after publishing the inner covers a dispose that ran between the
                // flag flip and the set. Both paths use getAndSet, so the inner is disposed at
                // most once.
                if (cancelled.get()) {
                    currentInner.getAndSet(null)?.dispose()
                }

                inner.subscribeInner(downstream, o)
            }
        }
    }

    private inner class FlatMapInner : Disposable {
        private val disposed = AtomicBoolean()
        private val upstream = AtomicReference<Disposable?>(null)

        override fun isDisposed(): Boolean =
            disposed.get()

        fun subscribeInner(
            downstream: SingleObserver<Any?>,
            value: Any?,
        ) {

            val innerObserver = object : SingleObserver<Any?> {
                override fun onSubscribe(d: Disposable) {
                    // The inner's disposable is kept locally and not forwarded, because the
                    // downstream already received the outer observer in onSubscribe.
                    this@FlatMapInner.upstream.compareAndSet(null, d)
                    if (isDisposed) {
                        this@FlatMapInner.upstream.getAndSet(null)?.dispose()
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

            // The isDisposed checks skip mapping and subscribing once the inner is cancelled. A
            // throwing mapper is routed through innerObserver, so it respects the same once-only
            // flag.
            if (!isDisposed) {
                runCatching {
                    mapper(value)
                }.onSuccess { observable2 ->
                    if (!isDisposed) {
                        observable2.subscribeActual(innerObserver)
                    }
                }.onFailure {
                    if (!isDisposed) {
                        innerObserver.onError(it)
                    }
                }
            }
        }

        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
        }
    }
}
