/*
 * Immutable span of time stored as a signed count of milliseconds. The day, hour, minute and
 * second views are computed once at construction and truncate toward zero. The arithmetic
 * operators and the of* factories all return new instances, and comparison and data-class equality
 * go by the millisecond count.
 */
package ru.alneria.sdk

import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Представляет некий отрезок времени.
 */
public data class Duration internal constructor(
    internal val value: Long
) : Comparable<Duration> {
    /**
     * Длительность в дниах.
     */
    public val inDays: Long = TimeUnit.MILLISECONDS.toDays(value)

    /**
     * Длительность в часах.
     */
    public val inHours: Long = TimeUnit.MILLISECONDS.toHours(value)

    /**
     * Длительность в милисекундах.
     */
    public val inMilliseconds: Long = value

    /**
     * Длительность в минутах.
     */
    public val inMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(value)

    /**
     * Длительность в секундах.
     */
    public val inSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(value)

    public operator fun unaryMinus(): Duration = ofMilliseconds(-value)

    /**
     * Uses Long addition with no overflow check, so results beyond the Long range wrap around.
     */
    public operator fun plus(other: Duration): Duration = ofMilliseconds(value + other.value)

    public operator fun minus(other: Duration): Duration = ofMilliseconds(value - other.value)

    /**
     * Long multiplication with no overflow check, so results beyond the Long range wrap around.
     */
    public operator fun times(scale: Int): Duration = ofMilliseconds(value * scale)

    /**
     * Scales in floating point and rounds half up to the nearest millisecond; for example, 5 ms
     * times 0.5 gives 2.5, which rounds to 3 ms.
     */
    public operator fun times(scale: Double): Duration = ofMilliseconds((value * scale).roundToLong())

    /**
     * Integer division truncates toward zero, so 7 ms / 2 gives 3 ms, and dividing by 0 throws
     * ArithmeticException.
     */
    public operator fun div(scale: Int): Duration = ofMilliseconds(value / scale)

    /**
     * 0 ms / 0.0 is NaN, which makes roundToLong throw IllegalArgumentException. A nonzero value
     * divided by 0.0 saturates to Long.MAX_VALUE or Long.MIN_VALUE.
     */
    public operator fun div(scale: Double): Duration = ofMilliseconds((value / scale).roundToLong())

    override fun compareTo(other: Duration): Int = value.compareTo(other.value)

    /**
     * Formats the absolute value as HH:MM:SS, appends .mmm only when there is a millisecond part,
     * and puts a minus sign in front for negative spans. Hours do not wrap at 24, so 90061001 ms
     * gives 25:01:01.001 and -1500 ms gives -00:00:01.500.
     */
    override fun toString(): String {
        val absValue = Math.abs(value)

        val hours = TimeUnit.MILLISECONDS.toHours(absValue)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(absValue - TimeUnit.HOURS.toMillis(hours))
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(absValue - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
        val milliseconds =
            TimeUnit.MILLISECONDS.toMillis(absValue - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.SECONDS.toMillis(
                seconds
            ))

        val strBuilder =
            StringBuilder(String.format("%02d:%02d:%02d", hours, minutes, seconds))

        if (milliseconds != 0L) {
            strBuilder.append(String.format(".%03d", milliseconds))
        }

        if (value < 0) {
            strBuilder.insert(0, "-")
        }
        return strBuilder.toString()
    }

    /**
     * Вспомогательные методы и константы.
     */
    public companion object {
        /**
         * Отрезок времени, равный нулю.
         */
        @JvmField
        public val ZERO: Duration = ofMilliseconds(0)

        /**
         * Unlike the operators, these factories saturate: TimeUnit.toMillis clamps overflowing
         * input to Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
         */
        @JvmStatic
        public fun ofDays(days: Long): Duration = Duration(TimeUnit.DAYS.toMillis(days))

        @JvmStatic
        public fun ofHours(hours: Long): Duration = Duration(TimeUnit.HOURS.toMillis(hours))

        @JvmStatic
        public fun ofMilliseconds(milliseconds: Long): Duration = Duration(milliseconds)

        @JvmStatic
        public fun ofMinutes(minutes: Long): Duration = Duration(TimeUnit.MINUTES.toMillis(minutes))

        @JvmStatic
        public fun ofSeconds(seconds: Long): Duration = Duration(TimeUnit.SECONDS.toMillis(seconds))
    }
}
