/*
 * Zoom targets for a map, from fixed bounds and place scales to small steps around the current
 * zoom.
 */
package webmap;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapZoom {

    MIN, MAX,

    TO_CITY,

    TO_BLOCK,

    TO_STREET,

    TO_BUILDING,

    CURRENT_ZOOM,

    ZOOM_IN_SLIGHTLY,

    ZOOM_OUT_SLIGHTLY;

    private static final EnumEntries<MapZoom> lookup = EnumEntriesKt.enumEntries(MapZoom.values());
}
