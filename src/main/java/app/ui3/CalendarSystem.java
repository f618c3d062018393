/*
 * Abstract base for a locale-bound calendar. Subclasses supply month lookup and navigation, date
 * parsing, formatting, today's date and the first weekday. The base keeps only the locale and a
 * mutable map that subclasses can fill as a cache.
 */
package app.ui3;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CalendarSystem {
    /**
     * A LinkedHashMap keeps entries in insertion order. The map has no size bound or
     * synchronization, and getCache hands out this same instance.
     */
    private final Map cache = new LinkedHashMap();
    private final Locale locale;

    public abstract CalendarMonth getMonthAt(long timeMillis);

    public abstract CalendarMonth getMonthFromDate(CalendarDate calendarDate);

    public abstract CalendarMonth getMonthOf(int year, int month);

    public abstract List getMonths();

    public abstract CalendarDate parseDate(String date, String pattern, Locale locale);

    public abstract CalendarMonth plusMonths(CalendarMonth calendarMonth, int count);

    public abstract DateInputFormat getDateFormat(Locale locale);

    public abstract CalendarDate getToday();

    public abstract String formatName(long timeMillis, String pattern, Locale locale);

    public abstract CalendarDate toDate(long timeMillis);

    public abstract int getFirstDayOfWeek();

    public CalendarSystem(Locale locale) {
        this.locale = locale;
    }

    public final Map getCache() {
        return this.cache;
    }

    public final Locale getLocale() {
        return this.locale;
    }
}
