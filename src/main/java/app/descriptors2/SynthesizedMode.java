/*
 * Lists three synthesized modes, and ENTRIES wraps values() in declaration order.
 */
package app.descriptors2;

public enum SynthesizedMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
