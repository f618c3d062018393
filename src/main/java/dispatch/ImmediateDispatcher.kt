/*
 * Runs blocks inline through a queue, so a block scheduled from inside another runs after it
 * instead of nesting. A block enqueued while another thread drains is run by that thread. Delayed
 * scheduling sleeps the caller first.
 */
package dispatch

import java.util.concurrent.TimeUnit

object ImmediateDispatcher : Scheduler {
    private val queue = ArrayDeque<() -> Unit>()
    private var draining = false

    override fun runImmediately(block: () -> Unit) {
        enqueue(block)
    }

    override fun schedule(delay: Long, timeUnit: TimeUnit, block: () -> Unit): Disposable {
        timeUnit.sleep(delay)
        enqueue(block)
        return Disposables.instance
    }

    private fun enqueue(block: () -> Unit) {
        synchronized(this) {
            queue.addLast(block)
        }
        drainQueue()
    }

    private fun drainQueue() {
        synchronized(this) {
            // A nested call only enqueues, and the outer loop runs the block.
            if (draining) return
            draining = true
        }
        while (true) {
            val next = synchronized(this) {
                queue.removeFirstOrNull() ?: run {
                    draining = false
                    null
                }
            } ?: break
            try {
                next()
            } catch (t: Throwable) {
                // Reset so a later call can drain the remaining blocks.
                synchronized(this) { draining = false }
                throw t
            }
        }
    }
}
