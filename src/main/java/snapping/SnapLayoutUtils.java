/*
 * Snapping support for lazy lists. createSnapLayoutInfo builds a SnapFlingController from a
 * LazyListState and an Alignment, and rememberSnapFlingBehavior keeps that controller in
 * composition and wraps it as a fling behaviour. The controller's snap offset comes from the
 * nearest item offsets on either side of the aligned position, picked by getSnapDirection. Its
 * fling distance trims the decay by one average item size.
 */
package snapping;

import androidx.compose.foundation.lazy.layout.a1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.Orientation;
import gestures.SnapFlingBehavior;

import java.util.Iterator;
import java.util.List;

import layout.LazyListItemInfo;
import layout.LazyListMeasureState;
import layout.LazyListState;

import units.Density;

public abstract class SnapLayoutUtils {

    public static final SnapFlingController createSnapLayoutInfo(final LazyListState lazyListState, final Alignment alignment) {
        return new SnapFlingController() {
            private final LazyListMeasureState getMeasureState() {
                return lazyListState.getLayoutInfo();
            }

            @Override
            public float calculateSnapOffset(float velocity) {
                List<LazyListItemInfo> visibleItemsInfo = getMeasureState().getVisibleItemsInfo();
                Alignment alignment2 = alignment;
                float bound = Float.NEGATIVE_INFINITY;
                float max = Float.POSITIVE_INFINITY;
                int size = visibleItemsInfo.size();
                for (int i = 0; i < size; i++) {
                    LazyListItemInfo lazyListItemInfo = visibleItemsInfo.get(i);
                    // Items of type a1_2 whose f() returns true are left out of the bound search;
                    // all other items count.
                    a1_2 lazyListPinnableItem = lazyListItemInfo instanceof a1_2 ? (a1_2) lazyListItemInfo : null;
                    if (lazyListPinnableItem == null || !lazyListPinnableItem.f()) {
                        float offsetForSnapPosition = SnapMath.calculateItemOffset(SnapLayoutUtils.getLayoutMainAxisSize(this.getMeasureState()), this.getMeasureState().getBeforeContentPadding(), this.getMeasureState().getAfterContentPadding(), lazyListItemInfo.getSize(), lazyListItemInfo.getOffset(), lazyListItemInfo.getIndex(), alignment2, this.getMeasureState().getTotalItemsCount());
                        // bound keeps the largest offset at or below zero and max the smallest at
                        // or above it. For example, offsets -250, 40 and 330 give -250 and 40;
                        // with no qualifying items both stay infinite.
                        if (offsetForSnapPosition <= 0.0f && offsetForSnapPosition > bound) {
                            bound = offsetForSnapPosition;
                        }
                        if (offsetForSnapPosition >= 0.0f && offsetForSnapPosition < max) {
                            max = offsetForSnapPosition;
                        }
                    }
                }
                // The velocity's direction, with both bounds, decides the final offset in
                // SnapFlingSupport.calculateFinalOffset.
                return SnapFlingSupport.calculateFinalOffset(SnapLayoutUtils.getSnapDirection(lazyListState.getDensity(), velocity), bound, max);
            }

            // Integer mean of visible item sizes, or 0 when none are visible, which avoids
            // dividing by zero. For example, 100, 120 and 125 give 345 / 3 = 115.
            private final int averageItemSize() {
                LazyListMeasureState measureState = this.getMeasureState();
                if (measureState.getVisibleItemsInfo().isEmpty()) {
                    return 0;
                }
                int size = measureState.getVisibleItemsInfo().size();
                Iterator it = measureState.getVisibleItemsInfo().iterator();
                int totalSize = 0;
                while (it.hasNext()) {
                    totalSize += ((LazyListItemInfo) it.next()).getSize();
                }
                return totalSize / size;
            }


            @Override
            public float calculateFlingDistance(float velocity, float decayOffset) {
                // The average item size is taken off the decay magnitude, the result is passed
                // with 0.0 to h_2.e, and the decay's sign is restored. For example, -900 with
                // average 115 gives 785 before h_2.e, then a negative result.
                return kotlin.ranges.h_2.e(Math.abs(decayOffset) - ((float) averageItemSize()), 0.0f) * ((float) Math.signum(decayOffset));
            }
        };
    }

    public static SnapFlingController createSnapLayoutInfo$default(LazyListState lazyListState, Alignment alignment, int mask, Object handler) {
        // The 2 bit marks the alignment as omitted, so CenterAlignment is used.
        if ((mask & 2) != 0) {
            alignment = Alignment.CenterAlignment.INSTANCE;
        }
        return createSnapLayoutInfo(lazyListState, alignment);
    }

    public static final int getSnapDirection(Density density, float velocity) {
        // Speeds below the minimum fling velocity, converted to pixels by density, mean Closest;
        // otherwise positive is Next and negative is Previous. For example, a 400 px minimum with
        // -1200 gives Previous.
        return (Math.abs(velocity) < density.toPx(SnapFlingSupport.getMinFlingVelocity())) ? SnapDirection.Companion.getClosest() : velocity > 0.0f ? SnapDirection.Companion.getNext() : SnapDirection.Companion.getPrevious();
    }

    public static final int getLayoutMainAxisSize(LazyListMeasureState lazyListMeasureState) {
        // Vertical reads the low 32 bits of the packed viewport size and horizontal the high 32
        // bits.
        return (int) (lazyListMeasureState.getOrientation() == Orientation.Vertical ? lazyListMeasureState.getViewportSize() & 4294967295L : lazyListMeasureState.getViewportSize() >> 32);
    }

    public static final FlingBehavior rememberSnapFlingBehavior(LazyListState lazyListState, Alignment alignment, Composer composer, int changed, int mask) {
        // Same default as createSnapLayoutInfo$default: the 2 bit selects CenterAlignment.
        if ((mask & 2) != 0) {
            alignment = Alignment.CenterAlignment.INSTANCE;
        }
        if (ComposerKt.j()) {
            ComposerKt.n(-338621290, changed, -1, "androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior (LazyListSnapLayoutInfoProvider.kt:115)");
        }
        boolean invalid = ((changed & 14) ^ 6) > 4 && composer.U(lazyListState) || (changed & 6) == 4;
        Object remembered = composer.C();
        // A new controller is built only when invalid is set or composer.C() returned
        // Composer.a.a(). alignment is not part of that check, so a changed alignment alone builds
        // nothing new.
        if (invalid || remembered == Composer.a.a()) {
            remembered = createSnapLayoutInfo(lazyListState, alignment);
            composer.t(remembered);
        }
        // The resulting controller is handed to SnapFlingSupport.rememberFlingBehavior, and its
        // SnapFlingBehavior is returned.
        SnapFlingBehavior behavior = SnapFlingSupport.rememberFlingBehavior((SnapFlingController) remembered, composer, 0);
        if (ComposerKt.j()) {
            ComposerKt.m();
        }
        return behavior;
    }
}
