/*
 * Inserts a buffer between an upstream Observable and each subscriber. Each subscribe call creates
 * a new buffer from the strategy for that downstream and scheduler. It then subscribes upstream
 * with a BackpressureObserver. The observer pushes each event into the buffer and asks it to
 * drain. Downstream receives the observer as its Disposable, so disposing it tears down both the
 * buffer and the upstream subscription.
 */
package app.rx.observable

import app.rx.backpressure.BackpressureStrategy
import flow.buffer.BufferedSubscriber
import flow.buffer.create
import dispatch.Disposable
import dispatch.Scheduler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class BackpressureObservable(
    private val upstream: Observable,
    private val dispatcher: Scheduler,
    private val backpressureStrategy: BackpressureStrategy
) :
    Observable() {

    override fun subscribe(downstream: Observer) {
        // A separate buffer per subscriber, so subscribers never share queued items.
        val buffer = backpressureStrategy.create(downstream, dispatcher)
        upstream.subscribe(BackpressureObserver(downstream, buffer))
    }

    class BackpressureObserver(
        val downstream: Observer,
        val buffer: BufferedSubscriber
    ) : Observer, Disposable {
        private val disposed = AtomicBoolean()
        private val upstreamDisposable = AtomicReference<Disposable?>(null)

        override fun isDisposed(): Boolean =
            disposed.get()

        override fun onSubscribe(d: Disposable) {
            // Only the first Disposable is kept. If dispose ran before this call, the upstream is
            // disposed at once.
            upstreamDisposable.compareAndSet(null, d)
            if (isDisposed) upstreamDisposable.getAndSet(null)?.dispose()
            downstream.onSubscribe(this)
        }

        override fun onNext(o: Any?) {
            buffer.onNext(o)
            buffer.scheduleDrain()
        }

        override fun dispose() {
            // The flag makes teardown run at most once even under concurrent calls.
            if (disposed.compareAndSet(false, true)) {
                buffer.dispose()
                upstreamDisposable.getAndSet(null)?.dispose()
            }
        }

        override fun onComplete() {
            // Marking disposed first means a later dispose no longer disposes the buffer or the
            // upstream after a terminal event.
            disposed.set(true)
            buffer.complete()
            buffer.scheduleDrain()
        }

        override fun onError(e: Throwable) {
            disposed.set(true)
            buffer.onError(e)
            buffer.scheduleDrain()
        }
    }
}
