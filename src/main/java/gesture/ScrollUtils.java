/*
 * Derives one height value from packed constraints and a size, then packs it into new constraints.
 * clampToRange picks the upper limit and clamps, and toScrollOffset packs its result with the
 * input's max width. isScrollType matches the three Hyphens companion values, which then behave
 * like the bounded case.
 */
package gesture;

import textfield.DensityUtils;

import units.Constraints;

import textstyle.Hyphens;

import kotlin.ranges.h_2;

public abstract class ScrollUtils {
    public static final long toScrollOffset(long constraints, boolean bounded, int type, float size) {
        return Constraints.companion.pack(0, clampToRange(constraints, bounded, type, size), 0, Constraints.maxWidth(constraints));
    }

    public static final int scrollStep(boolean bounded, int type, int value) {
        // Only the unbounded case with a scroll type returns exactly 1. Both other paths return
        // h_2.f(value, 1).
        if (!bounded) {
            if (!isScrollType(type)) {
                return h_2.f(value, 1);
            }
            return 1;
        }
        return h_2.f(value, 1);
    }

    public static final int clampToRange(long constraints, boolean bounded, int type, float size) {
        final int maxHeight;
        // The input's max height applies only when the value is bounded or a scroll type and the
        // constraints bound the height. Every other path leaves the limit at Integer.MAX_VALUE.
        if (bounded || isScrollType(type)) {
            if (Constraints.hasBoundedHeight(constraints)) {
                maxHeight = Constraints.maxHeight(constraints);
            } else {
                maxHeight = Integer.MAX_VALUE;
            }
        } else {
            maxHeight = Integer.MAX_VALUE;
        }
        // When min and max height coincide, the size is not converted at all. For example, min =
        // max = 200 returns 200.
        if (Constraints.minHeight(constraints) == maxHeight) {
            return maxHeight;
        }
        return h_2.p(DensityUtils.toPx(size), Constraints.minHeight(constraints), maxHeight);
    }

    public static final boolean isScrollType(int type) {
        Hyphens.HyphensCompanion hyphensCompanion = Hyphens.companion;
        return Hyphens.isSame(type, hyphensCompanion.getNone()) || Hyphens.isSame(type, hyphensCompanion.getNormal()) || Hyphens.isSame(type, hyphensCompanion.getAuto());
    }
}
