/*
 * Same LONG and SHORT constants as ShelfLife, but visible only within this package.
 */
package ui.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ShelfLifeType {
    LONG,
    SHORT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
