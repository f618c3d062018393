/*
 * A buffered subscriber that throws away any value arriving while its queue is full.
 */
package flow.buffer

import app.rx.observable.Observer
import app.sync.queue.Outcome
import app.sync.queue.SynchronizedQueue
import dispatch.Scheduler

class DroppingSubscriber(
    downStream: Observer,
    capacity: Int,
    scheduler: Scheduler?
) : BufferedSubscriber(downStream, capacity, scheduler) {

    /**
     * The queue is left as it is, so the oldest values stay and the new one is lost.
     */
    override fun emit(buffer: SynchronizedQueue, item: Outcome.Success<Any?>) {
        // drop
    }
}
