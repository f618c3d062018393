/*
 * Holds pending events and, on a timer that re-arms itself, hands all of them to the attached
 * listener in one batch. Construction schedules the first flush, and every flush schedules the
 * next one while it still holds the lock.
 */
package org.koin.generated.DefaultKy

internal class EventBatcher internal constructor(
    val settings: BatchSettings,
    val timer: FlushTimer
) : EventFlusher {

    var listener: EventListener? = null

    val pendingEvents = ArrayList<Any>()
    val lock = Any()

    init {
        scheduleFlush()
    }

    fun flush() {
        synchronized(lock) {
            if (pendingEvents.isNotEmpty()) {
                // Events are kept until a listener is attached
                listener?.let {
                    val events = pendingEvents.toList()
                    pendingEvents.clear()
                    it.send(events)
                }
            }
            // This runs even when nothing was sent, so the timer cycle keeps going.
            scheduleFlush()
        }
    }

    fun scheduleFlush() {
        timer.postDelayed(runnable = { flush() }, delay = settings.intervalMillis)
    }
}
