/*
 * Picks the subscriber that carries out a backpressure strategy.
 */
package flow.buffer

import app.rx.backpressure.BackpressureStrategy
import app.rx.observable.Observer
import dispatch.Scheduler

fun BackpressureStrategy.create(
    downstream: Observer,
    scheduler: Scheduler? = null
): BufferedSubscriber = when (this) {

    is BackpressureStrategy.Buffer -> {
        // The Buffer strategy yields a dropping subscriber sized by its capacity.
        DroppingSubscriber(downstream, capacity(), scheduler)
    }
}
