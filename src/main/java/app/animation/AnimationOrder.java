package app.animation;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum AnimationOrder {
    Together,
    Sequentially;

    /**
     * Built once from values(), so it follows declaration order: Together, then Sequentially.
     */
    private static final EnumEntryList orderValues = EnumEntryLists.of(values());
}
