package app.ui3;

/**
 * A day of a calendar: month is 1-based, utcTimeMillis is the day's first millisecond (UTC).
 */
public final class CalendarDate {
    private final int year;
    private final int month;
    private final int dayOfMonth;
    private final long utcTimeMillis;

    public CalendarDate(int year, int month, int dayOfMonth, long utcTimeMillis) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.utcTimeMillis = utcTimeMillis;
    }
}
