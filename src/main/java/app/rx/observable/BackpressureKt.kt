/*
 * Wraps an Observable in a BackpressureObservable that uses the given scheduler and strategy; by
 * default the strategy is Buffer(128).
 */
package app.rx.observable

import app.rx.backpressure.BackpressureStrategy
import dispatch.Scheduler

fun Observable.applyBackpressure(
    dispatcher: Scheduler,
    backpressureStrategy: BackpressureStrategy = BackpressureStrategy.Buffer(128)
): Observable {
    return BackpressureObservable(this, dispatcher, backpressureStrategy)
}
