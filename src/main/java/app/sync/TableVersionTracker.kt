/*
 * Holds one counter per table index in a StateFlow; incrementFor bumps the chosen counters and
 * observe streams each new array.
 */
package app.sync

import kotlinx.coroutines.flow.MutableStateFlow

class TableVersionTracker(size: Int) {
    private val counts = MutableStateFlow(IntArray(size))
    suspend fun observe(collector: kotlinx.coroutines.flow.FlowCollector<IntArray>) {
        counts.collect(collector)
    }

    fun incrementFor(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) return
        while (true) {
            val current = counts.value
            val next = IntArray(current.size).also { array ->
                for (i in current.indices) {
                    array[i] = if (i in tableIds) current[i] + 1 else current[i]
                }
            }
            // A fresh array on each update lets the flow emit. A failed compareAndSet means a
            // concurrent change, so the loop retries.
            if (counts.compareAndSet(current, next)) break
        }
    }
}
