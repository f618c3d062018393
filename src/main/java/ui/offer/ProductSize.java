/*
 * Lists two product sizes, S and M, plus a Kotlin entries list.
 */
package ui.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductSize {
    S,
    M;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
