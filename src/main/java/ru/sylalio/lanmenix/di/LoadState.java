/*
 * Three load stages coded 0, 1 and 2; isLoadedOrFinished compares codes, so it is true for LOADED
 * and FINISHED and false for PENDING.
 */
package ru.sylalio.lanmenix.di;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    PENDING(0),
    LOADED(1),
    FINISHED(2);

    private static final EnumEntries<LoadState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int code;

    LoadState(int code) {
        this.code = code;
    }

    public final boolean isLoadedOrFinished() {
        return this.code >= LOADED.code;
    }
}
