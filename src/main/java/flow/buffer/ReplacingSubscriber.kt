/*
 * A buffered subscriber that, when full, removes the oldest queued value to make room for the
 * newest.
 */
package flow.buffer

import app.rx.observable.Observer
import app.sync.queue.Outcome
import app.sync.queue.SynchronizedQueue
import dispatch.Scheduler

class ReplacingSubscriber(
    downStream: Observer,
    capacity: Int,
    scheduler: Scheduler? = null
) : BufferedSubscriber(downStream, capacity, scheduler) {

    override fun emit(buffer: SynchronizedQueue, item: Outcome.Success<Any?>) {
        // This runs only at capacity; for capacity 2 and queue [a, b], a new c gives [b, c].
        buffer.dequeue()                 // remove oldest
        buffer.enqueue(item)             // insert newest
    }
}
