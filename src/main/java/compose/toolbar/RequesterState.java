package compose.toolbar;

import wm.EnumEntries;
import wm.EnumEntriesKt;

/**
 * Lifecycle of a requester; it starts Uninitialized.
 */
public enum RequesterState {
    Uninitialized,
    Detached,
    Attached;

    private static final EnumEntries ENTRIES = EnumEntriesKt.a(values());
}
