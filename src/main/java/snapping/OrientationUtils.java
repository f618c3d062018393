/*
 * Reads main-axis values from packed longs, where the high 32 bits hold the horizontal part and
 * the low 32 bits the vertical part, chosen by orientation.
 */
package snapping;

import androidx.compose.foundation.gestures.Orientation;

import grid.GridItemInfo;
import grid.GridLayoutInfo;

import units.IntSizes;

public abstract class OrientationUtils {
    public static final int getPackedMainAxisSize(GridLayoutInfo layoutInfo) {
        // Vertical takes the low half and horizontal the high half. For example, packed
        // 0x000001F4_00000320 gives 800 vertically and 500 horizontally.
        return (int) (layoutInfo.getOrientation() == Orientation.Vertical ? layoutInfo.getViewportSize() & 4294967295L : layoutInfo.getViewportSize() >> 32);
    }

    public static final int getMainAxisViewportSize(GridItemInfo itemInfo, Orientation orientation) {
        return orientation == Orientation.Vertical ? IntSizes.getHeight(itemInfo.getSize()) : IntSizes.getWidth(itemInfo.getSize());
    }

    public static final int getMainAxisPosition(GridItemInfo itemInfo, Orientation orientation) {
        return (int) (orientation == Orientation.Vertical ? itemInfo.getOffset() & 4294967295L : itemInfo.getOffset() >> 32);
    }
}
