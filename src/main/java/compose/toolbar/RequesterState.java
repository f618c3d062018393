/*
 * Three lifecycle states. ToolbarRequester starts in Uninitialized, and requireOwner throws only
 * in that state.
 */
package compose.toolbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequesterState {
    Uninitialized,
    Detached,
    Attached;

    private static final EnumEntries<RequesterState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
