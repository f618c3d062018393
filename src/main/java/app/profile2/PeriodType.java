package app.profile2;

import wm.a_2;
import wm.b_2;

public enum PeriodType {
    ONE_MONTH,
    SIX_MONTH;

    /**
     * Entry list built once from values() for ordered access to all constants.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
