/*
 * Stores upstream values, an error or a completion as Outcome entries in a bounded queue, then
 * passes them on to a downstream Observer. Producers call onNext, onNextAll, onError or complete,
 * and each of these runs under one lock. Once the queue holds capacity items, onNext hands the new
 * item to the subclass's emit instead of adding it. Values reach downstream only when
 * scheduleDrain runs drain, through the scheduler if one is given or else on the calling thread.
 */
package flow.buffer

import app.rx.observable.Observer
import app.sync.queue.Outcome
import app.sync.queue.SynchronizedQueue
import dispatch.Disposable
import dispatch.Scheduler

abstract class BufferedSubscriber(
    private val downstream: Observer,
    private val capacity: Int,
    private val scheduler: Scheduler?
) : Disposable {

    /**
     * The queue is built on this same lock, which also guards both flags.
     */
    private val lock = Any()
    private val buffer = SynchronizedQueue(lock)

    /**
     * This is set from scheduleDrain until drain finds the queue empty, so a second scheduleDrain
     * call in the meantime starts no new pass.
     */
    private var scheduled = false
    private var terminated = false

    /** Subclass decides overflow behavior */
    abstract fun emit(buffer: SynchronizedQueue, item: Outcome.Success<Any?>)

    /** Entry point for upstream */
    fun onNext(value: Any?) {
        synchronized(lock) {
            if (terminated) return

            // A full queue sends the item to emit while the lock is still held; for example, with
            // capacity 2 and two values queued, the third value goes to emit.
            if (buffer.count() >= capacity) {
                emit(buffer, Outcome.Success(value = value))
            } else {
                buffer.enqueue(Outcome.Success(value = value))
            }
        }
    }

      fun onNextAll(values: List<Any?>)  = synchronized(lock){
          values.forEach {
              onNext(it)
          }
      }

    fun onError(e: Throwable) = synchronized(lock) {
        if (!terminated) {
            terminated = true
            // Pending values are thrown away, so the failure is the next thing downstream gets.
            buffer.clear()
            buffer.enqueue(Outcome.Failure(e))
        }
    }

    fun complete() = synchronized(lock) {
        if (!terminated) {
            terminated = true
            // Idle goes in behind the pending values, so completion arrives after them.
            buffer.enqueue(Outcome.Idle)
        }
    }

    /** Schedules drain only once */
    fun scheduleDrain() {
        synchronized(lock) {
            if (scheduled) return
            scheduled = true
        }

        if (scheduler != null) {
            scheduler.runImmediately {
             drain()
            }
        } else {
            drain()
        }
    }

    private fun drain() {
        while (true) {
            val event = synchronized(lock) {
                // When the queue is empty the pass ends and scheduled is cleared under the lock,
                // so the next scheduleDrain can start a new pass.
                buffer.dequeue() ?: run {
                    scheduled = false
                    return
                }
            }

            // Downstream calls run outside the lock.
            when (event) {
                is Outcome.Success<Any?> -> downstream.onNext(event.value)
                is Outcome.Failure        -> downstream.onError(event.error)
                Outcome.Idle           -> downstream.onComplete()
            }
        }
    }

    override fun dispose() = synchronized(lock) {
        terminated = true
        buffer.clear()
    }

    override fun isDisposed(): Boolean =
        synchronized(lock) { terminated }
}
