/*
 * Builds delivery-flow analytics events and sends them through the injected AnalyticsManager,
 * which is the only state the class holds, so its methods can be called in any order. The
 * nearest-date event turns the earliest interval into a calendar-day label and a rounded-up hour
 * count. The expand and select events describe intervals as text and add flags such as a one-hour
 * window or whether the choice starts first in the list. The remaining methods send fixed
 * "order_delivery" actions, mostly flagged immediate.
 */
package app.delivery4

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.delivery3.DayRelation
import app.named.AnalyticsTracker
import delivery.model.DeliveryIntervals
import delivery.model.Interval
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Handles all delivery-related analytics events.
 */
class DeliveryAnalytics(
    private val analytics: AnalyticsManager,
) {
    /**
     * Tracks when user views the nearest available delivery date.
     */
    fun trackNearestDeliveryViewed(intervals: DeliveryIntervals) {
        // With no earliest interval, the nearest-date event is skipped, but the fast_delivery_view
        // event below is still sent.
        intervals.getEarliestInterval()?.let { earliest ->
            val now = LocalDateTime.now()
            val dayRelation = dayRelation(now, earliest.from)

            // This event goes only to the two listed tracker types, while the other events in this
            // class carry no tracker filter.
            analytics.trackCategoryEvent(
                category = "Delivery Nearest Available Date Viewed",
                args = arrayOf(
                    ParamPair("nearest_date", dayRelation.label()),
                    ParamPair("time_to_nearest_interval", roundedHoursBetween(LocalDateTime.now(), earliest.from)),
                ),
                includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
                isImmediate = true,
            )
        }
        // Sent on every call, whether or not an earliest interval exists.
        analytics.trackCategoryEvent("order_delivery", arrayOf(ParamPair("fast_delivery_view")), isImmediate = true)
    }

    /**
     * Tracks when user expands various delivery date/interval dropdowns.
     */
    fun trackIntervalsExpanded(intervals: List<Interval>) {
        // True when some interval lasts exactly 60 minutes, for example 10:00–11:00; a 10:00–11:30
        // window does not count.
        val hasOneHourInterval = intervals.isNotEmpty() &&
            intervals.any { interval ->
                Duration.between(interval.from, interval.to).toMinutes() == 60L
            }

        // The delivery_time value joins each interval description with "/", and an empty list
        // gives an empty string.
        analytics.trackCategoryEvent(
            category = "delivery_available_time_expand",
            args = arrayOf(
                ParamPair(
                    "delivery_time",
                    intervals.map { it.describe() }.joinToString("/"),
                ),
                ParamPair("one_hour_interval", hasOneHourInterval),
            ),
        )
    }

    /**
     * Tracks when user selects a specific time interval.
     */
    fun trackIntervalSelected(
        interval: Interval,
        intervals: List<Interval>,
        intervalAnalyticsFeature: String,
        currentDayOfYear: Int,
    ) {
        // is_fastest_interval holds when the selection starts at the same moment as the first list
        // entry; an empty list yields null there, so the flag is false.
        analytics.trackCategoryEvent(
            category = "delivery_time_selected",
            args = arrayOf(
                ParamPair("delivery_time", interval.describe()),
                ParamPair("interval_price", intervalAnalyticsFeature),
                ParamPair(
                    "is_fastest_interval",
                    intervals.firstOrNull()?.from == interval.from,
                ),
                ParamPair(
                    "days_passed",
                    daysFromToday(currentDayOfYear),
                ),
            ),
        )
    }

    /**
     * Tracks when user chooses to view delivery dates.
     */
    fun trackChooseIntervalDates() {
        analytics.trackCategoryEvent(
            category = "order_delivery",
            args = arrayOf(ParamPair("choose_interval_dates")),
            isImmediate = true,
        )
    }

    /**
     * Tracks when user selects a delivery date/interval.
     */
    fun trackIntervalChosen(hasIntervalConstraint: Boolean) {
        // The first interval choice is reported as choose_interval and a later change as
        // change_interval; date_chosen follows in both cases.
        if (hasIntervalConstraint) {
            analytics.trackCategoryEvent(
                category = "order_delivery",
                args = arrayOf(ParamPair("change_interval")),
                isImmediate = true,
            )
        } else {
            analytics.trackCategoryEvent(
                category = "order_delivery",
                args = arrayOf(ParamPair("choose_interval")),
                isImmediate = true,
            )
        }

        analytics.trackCategoryEvent(
            category = "order_delivery",
            args = arrayOf(ParamPair("date_chosen")),
            isImmediate = true,
        )
    }

    /**
     * Partial hours round up: 90 minutes gives 1.5 and then 2. A start 30 minutes after the end
     * gives -0.5, which rounds up to 0.
     */
    private fun roundedHoursBetween(start: LocalDateTime, end: LocalDateTime): Long {
        val minutes = start.until(end, ChronoUnit.MINUTES)
        return kotlin.math.ceil(minutes / 60.0).toLong()
    }

    /**
     * Only the dates are compared and the times are ignored, so 23:50 to 00:10 the next day is
     * TOMORROW; past dates and those three or more days ahead map to OTHER.
     */
    private fun dayRelation(now: LocalDateTime, target: LocalDateTime): DayRelation {
        val days = now.toLocalDate().until(target.toLocalDate(), ChronoUnit.DAYS)
        return when (days) {
            0L -> DayRelation.TODAY
            1L -> DayRelation.TOMORROW
            2L -> DayRelation.AFTER_TOMORROW
            else -> DayRelation.OTHER
        }
    }

    companion object
}

/** Days from today to [dayOfYear]; a day earlier in the year than today falls in the next year. */
internal fun daysFromToday(dayOfYear: Int): Int =
    LocalDateTime.now().let { now -> Math.floorMod(dayOfYear - now.dayOfYear, now.toLocalDate().lengthOfYear()) }
