/*
 * Fails a single with a TimeoutException if it has not finished within a given time.
 * TimeoutObserver sits between the source and downstream and holds both the upstream disposable
 * and the scheduled timer. The timer is armed in onSubscribe, and whichever of result, error,
 * timer or dispose comes first flips the disposed flag and wins.
 */
package rx.observable

import dispatch.Disposable
import dispatch.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class TimeoutSingle<T : Any>(
    private val source: Observable2<T>,
    private val timeout: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler
) : Observable2<T>() {

    override fun subscribeActual(downstream: SingleObserver<T>) {
        val observer = TimeoutObserver<T>(downstream, this)
        source.subscribeActual(observer)
    }

    private class TimeoutObserver<T : Any>(
        private val downstream: SingleObserver<T>,
        private val parent: TimeoutSingle<T>
    ) : SingleObserver<T>, Disposable {
        private val disposed = AtomicBoolean()
        private val upstreamDisposable = AtomicReference<Disposable?>(null)
        private val timeoutDisposable = AtomicReference<Disposable?>(null)
        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        override fun onSubscribe(d: Disposable) {
            // Only the first disposable is kept; when already disposed, both it and any timer are
            // released instead of arming a new timer.
            upstreamDisposable.compareAndSet(null, d)
            if (disposed.get()) {
                upstreamDisposable.getAndSet(null)?.dispose()
                timeoutDisposable.getAndSet(null)?.dispose()
            } else {
                // fails with a TimeoutException unless a result arrives first
                val timer = parent.scheduler.schedule(parent.timeout, parent.timeUnit) {
                    // Cancels the source before reporting; for example, a timeout of 5 SECONDS
                    // sends "No value after timeout 5 SECONDS".
                    upstreamDisposable.getAndSet(null)?.dispose()
                    onError(
                        TimeoutException(
                            "No value after timeout ${parent.timeout} ${parent.timeUnit}"
                        )
                    )
                }
                // If a timer was already stored, it is cancelled so that only one remains.
                timeoutDisposable.getAndSet(timer)?.dispose()
            }
            // Downstream receives this observer, so disposing it cancels both the source and the
            // timer.
            this.downstream.onSubscribe(this)
        }

        override fun dispose() {
            if (disposed.compareAndSet(false, true)) {
                upstreamDisposable.getAndSet(null)?.dispose()
                timeoutDisposable.getAndSet(null)?.dispose()
            }
        }

        override fun onError(e: Throwable) {
            if (disposed.compareAndSet(false, true)) {
                // Cancels the pending timer; the flag above already keeps a later timeout from
                // reaching downstream.
                timeoutDisposable.getAndSet(null)?.dispose()
                downstream.onError(e)
            }
        }

        override fun onSuccess(t: T) {
            if (disposed.compareAndSet(false, true)) {
                timeoutDisposable.getAndSet(null)?.dispose()
                downstream.onSuccess(t)
            }
        }
    }
}
