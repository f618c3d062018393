package delivery.model

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class DeliveryIntervals(
    val intervals: List<Interval> = arrayListOf(),
    val logisticSchemeId: String = "",
    val overweight: List<Overweight> = arrayListOf(),
    @Contextual
    val timestamp: Date = Date(),
) : RepoModel {
    /**
     * Returns null when there are no intervals.
     */
    fun getEarliestInterval(): Interval? = intervals.minByOrNull { it.from }
    fun hasNoIntervals() = intervals.isEmpty()

    /**
     * Rewrites intervals in place, so the cast only holds when the list is an ArrayList, as the
     * default is.
     */
    init {
        val splitIntervals = arrayListOf<Interval>()
        intervals.forEach { dI ->
            // Non-express intervals and express intervals without an hour step are kept as they are;
            // the others are split into consecutive chunks of hoursInterval hours
            if (!dI.express || dI.hoursInterval <= 0) {
                splitIntervals.add(dI)

            } else {
                var tmpFrom = dI.from
                // Example: a 10:00–13:00 express interval with hoursInterval 1 becomes 10–11,
                // 11–12, 12–13.
                var tmpTo = dI.from.plusHours(dI.hoursInterval.toLong())

                if (tmpTo < dI.to) {
                    splitIntervals.add(dI.copy(from = tmpFrom, to = tmpTo))
                } else {
                    splitIntervals.add(dI)
                }

                // The last chunk can end past the original end, since it always spans a full
                // hoursInterval.
                while (tmpTo < dI.to) {
                    tmpFrom = tmpTo
                    tmpTo = tmpFrom.plusHours(dI.hoursInterval.toLong())

                    splitIntervals.add(dI.copy(from = tmpFrom, to = tmpTo))
                }
            }
        }
        // Clearing and refilling mutates the same list passed to the constructor, when it is an
        // ArrayList.
        if (intervals is ArrayList<Interval>) {
            intervals.clear()
            intervals.addAll(splitIntervals)
        }
    }
}
