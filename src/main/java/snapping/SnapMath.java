/*
 * Turns an item's real main-axis offset into its distance from the aligned snap position; for
 * example, an item at 500 with a centre target of 350 gives 150.
 */
package snapping;

public abstract class SnapMath {
    public static final float calculateItemOffset(int containerSize, int start, int end, int childSize, int itemOffset, int pageIndex, Alignment alignment, int pageCount) {
        return (float) itemOffset - alignment.calculateOffset(containerSize, childSize, start, end, pageIndex, pageCount);
    }
}
