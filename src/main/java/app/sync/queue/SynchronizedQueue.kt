/*
 * Keeps a first-in, first-out queue of Outcome values, and every operation locks the monitor
 * passed in. dequeue returns null when the queue is empty.
 */
package app.sync.queue

class SynchronizedQueue(private val monitor: Any) {
    private val queue = ArrayDeque<Outcome>()

    fun clear() {
        synchronized(monitor) {
            queue.clear()
        }
    }

    fun enqueue(value: Outcome) {
        synchronized(monitor) {
            queue.addLast(value)
        }
    }

    fun dequeue(): Outcome? {
        synchronized(monitor) {
            return queue.removeFirstOrNull()
        }
    }

    fun count(): Int {
        synchronized(monitor) {
            return queue.size
        }
    }
}
