/*
 * Holds an inclusive span of days and answers containment, lists its days and their overlap with
 * another span. Equality and the hash use only the two ends.
 */
package ru.sylalio.lanmenix.designsystem.calendar

import java.time.LocalDate

/** The days from [_startDate] to [_endDate], both included. */
class DateRange(
    private val _startDate: LocalDate,
    private val _endDate: LocalDate,
) {
    val startDate: LocalDate
        get() = _startDate

    val endDate: LocalDate
        get() = _endDate

    /**
     * Steps one day at a time from the start: Jan 30 to Feb 2 gives four days, and a start after
     * the end gives an empty list.
     */
    fun dates(): List<LocalDate> =
        generateSequence(_startDate) { it.plusDays(1) }.takeWhile { !it.isAfter(_endDate) }.toList()

    /** The days that lie in both ranges. */
    fun intersect(other: DateRange): List<LocalDate> = dates().filter { other.contains(it) }

    operator fun contains(date: LocalDate): Boolean = !date.isBefore(_startDate) && !date.isAfter(_endDate)

    override fun equals(other: Any?): Boolean =
        other is DateRange && other._startDate == _startDate && other._endDate == _endDate

    override fun hashCode(): Int = 31 * _startDate.hashCode() + _endDate.hashCode()

    companion object {
        fun of(from: LocalDate, to: LocalDate): DateRange = DateRange(from, to)
    }
}
