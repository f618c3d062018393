package ru.sylalio.lanmenix.di;

import wm.a_2;
import wm.b_2;

public enum LoadState {
    PENDING(0),
    LOADED(1),
    FINISHED(2);

    /**
     * Built from values(), so the entry list follows the declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    private final int code;

    LoadState(int code) {
        this.code = code;
    }

    /**
     * Relies on the codes rising in declaration order: LOADED (1) and FINISHED (2) pass, PENDING
     * (0) does not.
     */
    public final boolean isLoadedOrFinished() {
        return this.code >= LOADED.code;
    }
}
