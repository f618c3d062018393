/*
 * Layout helpers that tolerate missing input: sizes of an optional Placeable, unwrapping typed
 * parent data, and subtraction clamped at zero.
 */
package app.ui3;

import layout.ParentData;
import layout.ParentDataSource;
import layout.Placeable;

import kotlin.ranges.RangesKt;

public abstract class LayoutUtils {
    /**
     * A null placeable counts as 0, so an absent child adds nothing to a size sum.
     */
    public static final int getMeasuredHeight(Placeable placeable) {
        if (placeable != null) {
            return placeable.getHeight();
        }
        return 0;
    }

    public static final int getMeasuredWidth(Placeable placeable) {
        if (placeable != null) {
            return placeable.getWidth();
        }
        return 0;
    }

    public static final Object getParentData(ParentDataSource parentDataSource) {
        Object parentData = parentDataSource.getParentData();
        // Parent data of any other type, including null, gives null.
        ParentData typedParentData = parentData instanceof ParentData ? (ParentData) parentData : null;
        if (typedParentData != null) {
            return typedParentData.getValue();
        }
        return null;
    }

    public static final int subtractClamped(int i, int i2) {
        // Integer.MAX_VALUE stands for an unbounded size and is returned unchanged; otherwise the
        // result never drops below 0, so 10 minus 15 gives 0 and 15 minus 10 gives 5.
        return i == Integer.MAX_VALUE ? i : RangesKt.coerceAtLeast(i - i2, 0);
    }
}
