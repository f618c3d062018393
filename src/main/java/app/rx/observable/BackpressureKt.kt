package app.rx.observable

import app.rx.backpressure.BackpressureStrategy
import dispatch.Scheduler

/**
 * Defaults to a buffer strategy with capacity 128 when none is given.
 */
fun Observable2.applyBackpressure(
    dispatcher: Scheduler,
    backpressureStrategy: BackpressureStrategy = BackpressureStrategy.Buffer(128)
): Observable2 {
    return BackpressureObservable(this, dispatcher, backpressureStrategy)
}
