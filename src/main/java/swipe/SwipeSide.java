/*
 * Names two swipe directions, RIGHT and LEFT, plus a Kotlin entries list.
 */
package swipe;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeSide {
    RIGHT,
    LEFT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
