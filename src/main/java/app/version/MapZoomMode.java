/*
 * Lists map zoom targets: two extremes, four detail levels, the current zoom and slight steps.
 */
package app.version;

public enum MapZoomMode
{
    MIN,
    MAX,
    TO_CITY,
    TO_BLOCK,
    TO_STREET,
    TO_BUILDING,
    CURRENT_ZOOM,
    ZOOM_IN_SLIGHTLY,
    ZOOM_OUT_SLIGHTLY;

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
