/*
 * Represents an instant as a Duration since the Unix epoch, ordered and shifted through Duration
 * arithmetic; the factories convert epoch counts in several units through extension properties.
 */
package ru.alneria.sdk

import java.util.Calendar
import vm.NativeBinding

data class TimePoint(val timeFromEpoch: Duration) : Comparable<TimePoint> {
    private constructor(value: Long) : this(Duration(value))

    private val value
        get() = timeFromEpoch.value

    companion object {
        @JvmField
        val EPOCH = TimePoint(Duration.ZERO)
        @JvmField
        val INFINITY = ofEpochMilliseconds(Long.MAX_VALUE)

        /** Current date and time in utc. */
        @JvmStatic
        @NativeBinding
        fun now(): TimePoint {
            // Calendar's time in millis is epoch time independent of time zone, so the result does
            // not depend on the device's zone.
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            return TimePoint(Duration(currentTimeMillis))
        }


        @JvmStatic
        @NativeBinding
        fun ofEpochDays(days: Long): TimePoint {
            return TimePoint(days.days)
        }

        @JvmStatic
        @NativeBinding
        fun ofEpochHours(hours: Long): TimePoint {
            return TimePoint(hours.hours)
        }

        @JvmStatic
        @NativeBinding
        fun ofEpochMilliseconds(milliseconds: Long): TimePoint {
            return TimePoint(milliseconds.milliseconds)
        }

        @JvmStatic
        @NativeBinding
        fun ofEpochMinutes(minutes: Long): TimePoint {
            return TimePoint(minutes.minutes)
        }

        @JvmStatic
        @NativeBinding
        fun ofEpochSeconds(seconds: Long): TimePoint {
            return TimePoint(seconds.seconds)
        }
    }

    /**
     * Ordering follows the underlying Duration, so EPOCH precedes every later point.
     */
    override fun compareTo(other: TimePoint): Int = timeFromEpoch.compareTo(other.timeFromEpoch)

    operator fun minus(duration: Duration): TimePoint = TimePoint(timeFromEpoch - duration)

    operator fun plus(duration: Duration): TimePoint = TimePoint(timeFromEpoch + duration)

    /**
     * Subtracting two points yields the Duration between them; for example, ofEpochSeconds(10)
     * minus ofEpochSeconds(4) gives the Duration for 6 seconds.
     */
    operator fun minus(other: TimePoint): Duration = timeFromEpoch - other.timeFromEpoch
}
