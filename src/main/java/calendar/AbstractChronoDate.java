/*
 * Base for dates in any calendar system that reduces comparison, queries and adjustment to one
 * epoch-day count. Subclasses supply toEpochDay and getChronology, and compareTo, query and
 * adjustInto all build on those two. Ordering is by epoch day first, and chronology only breaks
 * ties.
 */
package calendar;

import java.util.Comparator;

import support.DefaultInterfaceTemporalAccessor;
import support.Jdk8Methods;

import temporal.ChronoField;
import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalAdjuster;
import temporal.TemporalAmount;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.TemporalQuery;
import temporal.TemporalUnit;

import time.LocalDate;
import time.LocalTime;

public abstract class AbstractChronoDate extends DefaultInterfaceTemporalAccessor implements Temporal, TemporalAdjuster, Comparable {
    /**
     * Orders dates purely by epoch day. Unlike compareTo, it ignores chronology, so the same day
     * in two calendar systems compares as equal here.
     */
    private static final Comparator DATE_COMPARATOR = new Comparator() {
        public int compareDates(AbstractChronoDate first, AbstractChronoDate second) {
            return Jdk8Methods.compareLongs(first.toEpochDay(), second.toEpochDay());
        }

        @Override // java.util.Comparator
        public int compare(Object first, Object second) {
            return compareDates((AbstractChronoDate) first, (AbstractChronoDate) second);
        }
    };

    public abstract AbstractChronoDateTime atTime(LocalTime time);

    public int compareTo(AbstractChronoDate other) {
        int cmp = Jdk8Methods.compareLongs(toEpochDay(), other.toEpochDay());
        // Two dates on the same epoch day but in different calendar systems are still unequal;
        // comparing their chronologies orders them.
        return cmp == 0 ? getChronology().compareTo(other.getChronology()) : cmp;
    }

    public abstract Chronology getChronology();

    public abstract AbstractChronoDate minus(long amount, TemporalUnit unit);

    public abstract AbstractChronoDate plus(long amount, TemporalUnit unit);

    public abstract AbstractChronoDate plus(TemporalAmount amount);

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.chronology()) {
            return getChronology();
        }
        if (query == TemporalQueries.precision()) {
            return ChronoUnit.DAYS;
        }
        if (query == TemporalQueries.localDate()) {
            return LocalDate.ofEpochDay(toEpochDay());
        }
        // A date carries no time, zone or offset, so those four queries return null. Any other
        // query falls through to the inherited default handling.
        if (query != TemporalQueries.localTime() && query != TemporalQueries.zone() && query != TemporalQueries.zoneId() && query != TemporalQueries.offset()) {
            return super.query(query);
        }
        return null;
    }

    @Override
    public boolean isSupported(TemporalField field) {
        // Every date-based ChronoField counts as supported, while time fields such as hour do not.
        // Other fields decide for themselves, and a null field returns false.
        if (field instanceof ChronoField) {
            return field.isDateBased();
        }
        return field != null && field.isSupportedBy(this);
    }

    public abstract long toEpochDay();

    @Override
    public Temporal adjustInto(Temporal temporal) {
        // Copies only the date: the target keeps its own time fields and receives this date's
        // epoch day.
        return temporal.with(ChronoField.EPOCH_DAY, toEpochDay());
    }
}
