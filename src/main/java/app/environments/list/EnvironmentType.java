package app.environments.list;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum EnvironmentType {
    APPLICATION,
    NEON;

    /**
     * Built once from values(), so the list follows declaration order, APPLICATION then NEON.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
