/*
 * Lists the four push notification statuses, from instant or scheduled through shown and clicked.
 */
package app.push.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushStatus {
    INSTANT,
    SCHEDULED,
    SHOWN,
    CLICKED;

    private static final EnumEntries<PushStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
