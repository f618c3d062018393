/*
 * Base for a calendar-specific date paired with a LocalTime and no zone. Ordering,
 * isAfter/isBefore and epoch conversion all combine the date's epoch day with the time's position
 * within the day. Callers supply an offset to convert to an instant, or a zone through atZone.
 */
package calendar;

import java.util.Comparator;

import format.DateTimeFormatter;

import support.DefaultInterfaceTemporalAccessor;
import support.Jdk8Methods;

import temporal.ChronoField;
import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalAdjuster;
import temporal.TemporalQueries;
import temporal.TemporalQuery;

import time.Instant;
import time.LocalDate;
import time.LocalTime;
import time.ZoneId;
import time.ZoneOffset;

public abstract class AbstractChronoDateTime extends DefaultInterfaceTemporalAccessor implements Temporal, TemporalAdjuster, Comparable {
    /**
     * Orders by epoch day, then by nano-of-day, ignoring chronology, so equal moments in different
     * calendar systems compare as equal here.
     */
    private static final Comparator DATE_TIME_COMPARATOR = new Comparator() {
        public int compareDateTimes(AbstractChronoDateTime first, AbstractChronoDateTime second) {
            int cmp = Jdk8Methods.compareLongs(first.toLocalDate().toEpochDay(), second.toLocalDate().toEpochDay());
            return cmp == 0 ? Jdk8Methods.compareLongs(first.toLocalTime().toNanoOfDay(), second.toLocalTime().toNanoOfDay()) : cmp;
        }

        @Override // java.util.Comparator
        public int compare(Object first, Object second) {
            return compareDateTimes((AbstractChronoDateTime) first, (AbstractChronoDateTime) second);
        }
    };

    public abstract ChronoZonedDateTime atZone(ZoneId zone);

    /**
     * Compares the date, then the time, and falls back to comparing chronologies only when both
     * match.
     */
    public int compareTo(AbstractChronoDateTime other) {
        int cmp = toLocalDate().compareTo(other.toLocalDate());
        if (cmp == 0) {
            cmp = toLocalTime().compareTo(other.toLocalTime());
            if (cmp == 0) {
                return getChronology().compareTo(other.getChronology());
            }
        }
        return cmp;
    }

    public String format(DateTimeFormatter formatter) {
        Jdk8Methods.requireNonNull(formatter, "formatter");
        return formatter.format(this);
    }

    /**
     * Taken from the date part, so subclasses do not store a chronology separately.
     */
    public Chronology getChronology() {
        return toLocalDate().getChronology();
    }

    public boolean isAfter(AbstractChronoDateTime other) {
        long epochDay = toLocalDate().toEpochDay();
        long otherEpochDay = other.toLocalDate().toEpochDay();
        // Unlike compareTo, this ignores chronology: when epoch day and nano-of-day are both
        // equal, neither isAfter nor isBefore is true.
        return epochDay > otherEpochDay || (epochDay == otherEpochDay && toLocalTime().toNanoOfDay() > other.toLocalTime().toNanoOfDay());
    }

    public boolean isBefore(AbstractChronoDateTime other) {
        long epochDay = toLocalDate().toEpochDay();
        long otherEpochDay = other.toLocalDate().toEpochDay();
        return epochDay < otherEpochDay || (epochDay == otherEpochDay && toLocalTime().toNanoOfDay() < other.toLocalTime().toNanoOfDay());
    }

    public long toEpochSecond(ZoneOffset offset) {
        Jdk8Methods.requireNonNull(offset, "offset");
        // Example: epoch day 1 at 01:00 with offset +01:00 gives 86400 + 3600 − 3600 = 86400
        // seconds. Sub-second precision is dropped here.
        return (toLocalDate().toEpochDay() * 86400L) + toLocalTime().toSecondOfDay() - offset.getTotalSeconds();
    }

    public Instant toInstant(ZoneOffset offset) {
        // The nano-of-second is passed separately because toEpochSecond keeps whole seconds only.
        return Instant.ofEpochSecond(toEpochSecond(offset), toLocalTime().getNano());
    }

    public abstract AbstractChronoDate toLocalDate();

    public abstract LocalTime toLocalTime();

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.chronology()) {
            return getChronology();
        }
        if (query == TemporalQueries.precision()) {
            return ChronoUnit.NANOS;
        }
        if (query == TemporalQueries.localDate()) {
            return LocalDate.ofEpochDay(toLocalDate().toEpochDay());
        }
        if (query == TemporalQueries.localTime()) {
            return toLocalTime();
        }
        // A local date-time has no zone, zone id or offset, so those queries return null. Other
        // queries go to the inherited handling.
        if (query != TemporalQueries.zone() && query != TemporalQueries.zoneId() && query != TemporalQueries.offset()) {
            return super.query(query);
        }
        return null;
    }

    @Override
    public Temporal adjustInto(Temporal temporal) {
        // Sets the epoch day first, then the nano-of-day, so both the date and the time of the
        // target are overwritten.
        return temporal.with(ChronoField.EPOCH_DAY, toLocalDate().toEpochDay()).with(ChronoField.NANO_OF_DAY, toLocalTime().toNanoOfDay());
    }
}
