/*
 * Buffers analytics events and delivers them in batches to whoever collects eventFlow. add appends
 * each event under a shared lock. An urgent event, or a buffer that reaches packetSize, flushes at
 * once; otherwise the timer armed at construction flushes after timerDelay. Every flush re-arms
 * the timer, so delivery keeps recurring. Only one listener is held at a time, and it is cleared
 * when its flow closes.
 */
package app.analytics2

import net.garrobex.ClientConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import model.AnalyticsEvent
import timer.TimerScheduler

class EventBatcher(private val settings: ClientConfig, private val timer: TimerScheduler) : CartItem {
    private val pending = mutableListOf<AnalyticsEvent>()
    private var listener: BatchListener? = null
    private val lock = Any()
    
    init {
        scheduleFlush()
    }

    private fun flushIfFull() {
        if (pending.size >= settings.packetSize) {
            flush()
        }
    }
    private fun drainPending(): List<AnalyticsEvent> {
        val snapshot = pending.toList()
        pending.clear()
        return snapshot
    }
    // Hands pending events to the listener and re-arms the flush timer.
    private fun flush() {
        synchronized(lock) {
            if (pending.isNotEmpty()) {
                // With no listener, the safe call skips drainPending, so events stay pending until
                // a collector registers.
                listener?.onBatch(drainPending())
            }
            scheduleFlush()
        }
    }
    private fun scheduleFlush() {
        timer.schedule(1,settings.timerDelay) {
            flush()
        }
    }
    private fun setListener(listener: BatchListener?) {
        this.listener = listener
    }

    override fun eventFlow(): Flow<List<AnalyticsEvent>> = callbackFlow {
        val batchListener = object : BatchListener {
            override fun onBatch(events: List<AnalyticsEvent>) {
                trySend(events)
            }
        }
        setListener(batchListener)

        awaitClose{
            setListener(null)
        }
    }

    override fun add(event: AnalyticsEvent) {
        // The JVM monitor is reentrant, so flush can take this same lock again from inside add.
        synchronized(lock) {
            pending += event
            if(event.isUrgent()){
                flush()
            } else {
                flushIfFull()
            }
        }
    }
    private fun interface BatchListener {
        fun onBatch(events: List<AnalyticsEvent>)
    }
}
