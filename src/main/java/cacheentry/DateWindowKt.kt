/*
 * Checks whether the first dates in a list are all recent.
 */
package cacheentry

import java.util.Date
import kotlin.math.min

internal fun hasAllRecentDates(dates: List<Date>, maxAge: Long, upTo: Int = min(5, dates.size)): Boolean {
    val current = Date().time
    val threshold = current - maxAge
    val selected = dates.take(upTo)
    // The result is true only if every taken date is newer than now minus maxAge. An empty list
    // gives 0 == 0, which is true. If upTo exceeds the list size, the result is false.
    return selected.count { it.time > threshold } == upTo
}
