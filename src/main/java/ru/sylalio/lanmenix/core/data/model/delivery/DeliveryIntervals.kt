/*
 * Holds a logistic scheme's delivery intervals with overweight entries and a timestamp, splitting
 * express intervals into fixed-length slots at construction; closestInterval and isEmpty then read
 * the resulting list.
 */
package ru.sylalio.lanmenix.core.data.model.delivery



import delivery.model.Overweight
import delivery.model.Interval
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class DeliveryIntervals(
    val intervals: List<Interval> = mutableListOf(),
    val logisticSchemeId: String = "",
    val overweight: List<Overweight> = mutableListOf(),
    @Contextual
    val timestamp: Date = Date(),
) : RepoModel {
    init {
        // Express intervals are split into consecutive slots of hoursInterval hours each
        val newList = mutableListOf<Interval>()

        intervals.forEach { interval ->
            if (interval.express && interval.hoursInterval > 0) {
                var from = interval.from
                var to = interval.from.plusHours(interval.hoursInterval.toLong())
                // When a single step already reaches or passes the end, the interval is kept whole
                // instead of being copied.
                if (to < interval.to) {
                    newList.add(interval.copy(from = from, to = to))
                } else {
                    newList.add(interval)
                }
                // For example, 10:00–13:00 with hoursInterval 1 gives 10–11, 11–12 and 12–13; with
                // 10:00–12:30 the last slot becomes 12–13, running past the original end.
                while (to < interval.to) {
                    from = to
                    to = to.plusHours(interval.hoursInterval.toLong())
                    newList.add(interval.copy(from = from, to = to))
                }
            } else {
                newList.add(interval)
            }
        }
        // An ArrayList is rewritten in place, so it holds only the split slots afterwards.
        if (intervals is ArrayList<Interval>) {
            intervals.clear()
            intervals.addAll(newList)
        }
    }

    fun closestInterval(): Interval? {
        // An empty list yields null rather than an exception.
        if (intervals.isEmpty()) return null
        var interval = intervals[0]
        intervals.forEach {
            // Strict comparison keeps the earlier list entry when two slots start at the same
            // time.
            if (interval.from > it.from) {
                interval = it
            }
        }
        return interval
    }

    val isEmpty: Boolean
        get() = intervals.isEmpty()
}
