/*
 * Two environment kinds; entries holds the values() list as Kotlin EnumEntries.
 */
package app.environments.list;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnvironmentType {
    APPLICATION,
    NEON;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
