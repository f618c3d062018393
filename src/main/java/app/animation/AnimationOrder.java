/*
 * Names two ways of ordering animations: all together, or one after another.
 */
package app.animation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnimationOrder {
    Together,
    Sequentially;

    private static final EnumEntries<AnimationOrder> orderValues = EnumEntriesKt.enumEntries(values());
}
