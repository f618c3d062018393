/*
 * Abstract base for calendar periods; its only role is to tie them to the JDK's java.time
 * TemporalAmount contract.
 */
package calendar;

import java.time.temporal.TemporalAmount;

public abstract class AbstractChronoPeriod implements TemporalAmount {
}
