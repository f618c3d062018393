/*
 * Lists three render formats, and ENTRIES keeps values() in declaration order.
 */
package app.descriptors2;

public enum RenderFormat {
    PRETTY,
    DEBUG,
    NONE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
