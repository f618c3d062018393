/*
 * Holds one calendar month as an immutable value: year, month, number of days, how far the first
 * day sits from the start of the week, and the UTC start instant. The end instant is derived in
 * the constructor. equals, hashCode and toString cover only the five constructor values, not the
 * derived end.
 */
package app.ui3;

import kotlin.ranges.IntRange;

public final class CalendarMonth {
    private final int daysFromStartOfWeekToFirstOfMonth;
    private final long endUtcTimeMillis;
    private final int month;
    private final int numberOfDays;
    private final long startUtcTimeMillis;
    private final int year;

    public CalendarMonth(int year, int month, int numberOfDays, int daysFromStartOfWeekToFirstOfMonth, long startUtcTimeMillis) {
        this.year = year;
        this.month = month;
        this.numberOfDays = numberOfDays;
        this.daysFromStartOfWeekToFirstOfMonth = daysFromStartOfWeekToFirstOfMonth;
        this.startUtcTimeMillis = startUtcTimeMillis;
        // The result is the last millisecond of the month; for a 30-day month it is start +
        // 2,592,000,000 - 1. Multiplying by the long literal makes the product long, so a large
        // day count cannot overflow int.
        this.endUtcTimeMillis = startUtcTimeMillis + numberOfDays * 86400000L - 1L;
    }

    public final int getDaysFromStartOfWeekToFirstOfMonth() {
        return this.daysFromStartOfWeekToFirstOfMonth;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getNumberOfDays() {
        return this.numberOfDays;
    }

    public final long getStartUtcTimeMillis() {
        return this.startUtcTimeMillis;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) obj;
        // Compares all five constructor fields; the derived end follows from them, so it adds
        // nothing to the comparison.
        return this.year == calendarMonth.year && this.month == calendarMonth.month && this.numberOfDays == calendarMonth.numberOfDays && this.daysFromStartOfWeekToFirstOfMonth == calendarMonth.daysFromStartOfWeekToFirstOfMonth && this.startUtcTimeMillis == calendarMonth.startUtcTimeMillis;
    }

    public final int indexIn(IntRange intRange) {
        // Counts months from the first year of the range, treating month as 1-based. For a range
        // starting at year Y, a month with year Y+1 and month 3 gives 12 + 3 - 1 = 14, and month 1
        // of year Y gives 0.
        return ((this.year - intRange.getFirst()) * 12) + this.month + (-1);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiplier of 31, so equal months
        // get equal hash codes.
        return (((((((Integer.hashCode(this.year) * 31) + Integer.hashCode(this.month)) * 31) + Integer.hashCode(this.numberOfDays)) * 31) + Integer.hashCode(this.daysFromStartOfWeekToFirstOfMonth)) * 31) + Long.hashCode(this.startUtcTimeMillis);
    }

    @Override
    public String toString() {
        return "CalendarMonth(year=" + this.year + ", month=" + this.month + ", numberOfDays=" + this.numberOfDays + ", daysFromStartOfWeekToFirstOfMonth=" + this.daysFromStartOfWeekToFirstOfMonth + ", startUtcTimeMillis=" + this.startUtcTimeMillis + ")";
    }
}
