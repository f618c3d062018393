/*
 * Snapping rules for a pager. The controller from createPagerFlingBehavior finds, in
 * calculateSnapOffset, the nearest page offsets on each side of the snap position, adjusts them at
 * scroll edges, and lets snapOffsetFunction choose one. Its calculateFlingDistance turns a decay
 * distance into whole page steps shaped by PagerSnapDistance. The static calculateSnapOffset picks
 * between two bounds from direction, drag fraction and velocity. Every call re-reads PagerState.
 */
package snapping;

import functions.SuspendFunction3;

import androidx.compose.foundation.gestures.Orientation;

import java.util.List;

import kotlin.Pair;

import app.text3.Preconditions;

import lazy.list.LazyListPositionUtils;
import lazy.list.PageInfo;
import lazy.list.PagerLayoutInfo;
import lazy.list.PagerSnapDistance;
import lazy.list.PagerState;

import tuples.PairFactory;

import units.LayoutDirection;

public abstract class PagerSnapFlingBehavior {
    public static final SnapFlingController createPagerFlingBehavior(final PagerState pagerState, final PagerSnapDistance pagerSnapDistance, final SuspendFunction3 snapOffsetFunction) {
        return new SnapFlingController() {
            public final PagerLayoutInfo getPagerLayoutInfo() {
                return pagerState.getLayoutInfo();
            }


            @Override
            public float calculateSnapOffset(float velocity) {
                // For example, visible pages 300 before and 100 past the snap position give (-300,
                // 100) when the pager can scroll both ways.
                Pair<Float, Float> bounds = snapBounds(pagerState.getLayoutInfo().getSnapPosition(), velocity);
                float floatValue = bounds.component1().floatValue();
                float floatValue2 = bounds.component2().floatValue();
                // The chooser must answer with one of the two bounds or 0; any other value reaches
                // Preconditions.throwIllegalState.
                float floatValue3 = ((Number) snapOffsetFunction.invoke(velocity, floatValue, floatValue2)).floatValue();
                if (!(floatValue3 == floatValue || floatValue3 == floatValue2 || floatValue3 == 0.0f)) {
                    Preconditions.throwIllegalState("Final Snapping Offset Should Be one of " + floatValue + ", " + floatValue2 + " or 0.0");
                }
                // With no visible pages both bounds stay positive infinity, so an infinite choice
                // is returned as 0.
                return isFinite(floatValue3) ? floatValue3 : 0.0f;
            }

            private final Pair<Float, Float> snapBounds(Alignment alignment, float f) {
                List<PageInfo> visibleItemsInfo = getPagerLayoutInfo().getVisiblePagesInfo();
                PagerState state = pagerState;
                float lowerBound = Float.NEGATIVE_INFINITY;
                float max = Float.POSITIVE_INFINITY;
                int size = visibleItemsInfo.size();
                float offsetForSnapPosition = 0.0f;
                for (int i = 0; i < size; i++) {
                    PageInfo pageInfo = visibleItemsInfo.get(i);
                    PagerLayoutInfo pagerLayoutInfo = getPagerLayoutInfo();
                    int viewportSize = LazyListPositionUtils.getMainAxisViewportSize(getPagerLayoutInfo());
                    int pageSize = getPagerLayoutInfo().getPageSize();
                    int pageOffset = pageInfo.getOffset();
                    int pageIndex = pageInfo.getIndex();
                    int pageCount = state.getPageCount();
                    float fCalculateItemOffset = SnapMath.calculateItemOffset(viewportSize, pagerLayoutInfo.getBeforeContentPadding(), pagerLayoutInfo.getAfterContentPadding(), pageSize, pageOffset, pageIndex, alignment, pageCount);
                    // lowerBound keeps the largest offset at or below zero and max the smallest at
                    // or above it; a page exactly at 0 sets both.
                    if (fCalculateItemOffset <= 0.0f && fCalculateItemOffset > lowerBound) {
                        lowerBound = fCalculateItemOffset;
                    }
                    if (fCalculateItemOffset >= 0.0f && fCalculateItemOffset < max) {
                        max = fCalculateItemOffset;
                    }
                }
                // If pages lie on only one side, both bounds take that side's value.
                if (lowerBound == Float.NEGATIVE_INFINITY) {
                    lowerBound = max;
                }
                if (max == Float.POSITIVE_INFINITY) {
                    max = lowerBound;
                }
                // At the forward end the upper bound becomes 0, and the lower bound also becomes 0
                // when isSnapAllowed holds for this velocity.
                if (!pagerState.getCanScrollForward()) {
                    if (PagerSnapFlingBehavior.isSnapAllowed(pagerState, f)) {
                        max = 0.0f;
                        lowerBound = 0.0f;
                    } else {
                        max = 0.0f;
                    }
                }
                // At the backward end the reported lower value keeps its initial 0, and the upper
                // becomes 0 unless isSnapAllowed holds. Otherwise the computed lower bound is
                // reported.
                if (!pagerState.getCanScrollBackward()) {
                    if (!PagerSnapFlingBehavior.isSnapAllowed(pagerState, f)) {
                        max = 0.0f;
                    }
                } else {
                    offsetForSnapPosition = lowerBound;
                }
                return PairFactory.create(offsetForSnapPosition, max);
            }

            public final boolean isFinite(float f) {
                return f != Float.POSITIVE_INFINITY && f != Float.NEGATIVE_INFINITY;
            }


            @Override
            public float calculateFlingDistance(float velocity, float decayOffset) {
                // One page step is page size plus spacing; a zero step returns 0 before any
                // division.
                int pageSizeWithSpacing = pagerState.getPageSize() + pagerState.getPageSpacing();
                if (pageSizeWithSpacing == 0) {
                    return 0.0f;
                }
                // A negative velocity counts from the page after the first visible one; for
                // example, first visible page 4 gives start 5.
                int startPage = velocity < 0.0f ? pagerState.getFirstVisiblePage() + 1 : pagerState.getFirstVisiblePage();
                // The decay offset is truncated to whole steps. For example, step 320 and
                // decayOffset -1000 give 5 + (-3) = 2, which is passed with 0 and the page count
                // to h_2.p.
                int proposedTargetPage = kotlin.ranges.h_2.p(startPage + ((int) (decayOffset / pageSizeWithSpacing)), 0, pagerState.getPageCount());
                int snappedTargetPage = pagerSnapDistance.calculateTargetPage(startPage, proposedTargetPage, velocity, pagerState.getPageSize(), pagerState.getPageSpacing());
                int targetPage = kotlin.ranges.h_2.p(snappedTargetPage, 0, pagerState.getPageCount());
                // The distance stops one step short of the target. For example, target 2 from
                // start 5 gives 3 × 320 − 320 = 640, passed with 0 to h_2.f.
                int flingDistance = kotlin.ranges.h_2.f(Math.abs((targetPage - startPage) * pageSizeWithSpacing) - pageSizeWithSpacing, 0);
                // A non-zero distance takes the velocity's sign, so 640 with a negative velocity
                // becomes -640.
                return flingDistance != 0 ? flingDistance * Math.signum(velocity) : flingDistance;
            }
        };
    }

    public static final boolean isSnapAllowed(PagerState pagerState, float f) {
        return isForwardDirection(pagerState, f);
    }

    public static final float calculateSnapOffset(PagerState pagerState, LayoutDirection layoutDirection, float threshold, float velocity, float lowerBound, float upperBound) {
        // The direction is mirrored for a horizontal layout whose direction is not Ltr.
        boolean forward = isForwardDirection(pagerState, velocity);
        if (pagerState.getLayoutInfo().getOrientation() != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
            forward = !forward;
        }
        int pageSize = pagerState.getLayoutInfo().getPageSize();
        // The offset is expressed in pages, or 0 when the page size is 0. fraction keeps only the
        // fractional part; for example, 460 / 400 = 1.15 gives 0.15.
        float currentOffset = pageSize == 0 ? 0.0f : getCurrentOffset(pagerState) / pageSize;
        float fraction = Math.abs(currentOffset - ((int) currentOffset));
        int snapDirection = SnapLayoutUtils.getSnapDirection(pagerState.getDensity(), velocity);
        SnapDirection.Companion companion = SnapDirection.Companion;
        // For Closest, forward flips when the fraction exceeds threshold; for example, threshold
        // 0.5 and fraction 0.7 flip it.
        if (SnapDirection.equalsImpl0(snapDirection, companion.getClosest())) {
            if (Math.abs(fraction) > threshold) {
                forward = !forward;
            } else if (Math.abs(currentOffset) < Math.abs(pagerState.getPositionThresholdFraction())) {
                // Otherwise, below the position threshold fraction, the bound nearer zero wins:
                // lower -300 and upper 100 pick upper.
                forward = Math.abs(lowerBound) < Math.abs(upperBound);
            }
            return forward ? lowerBound : upperBound;
        }
        // Next always takes the upper bound and Previous the lower; any other direction gives 0.
        if (SnapDirection.equalsImpl0(snapDirection, companion.getNext())) {
            return upperBound;
        }
        return SnapDirection.equalsImpl0(snapDirection, companion.getPrevious()) ? lowerBound : 0.0f;
    }

    private static final float getCurrentOffset(PagerState pagerState) {
        // The packed long holds two float bit patterns: horizontal reads the high 32 bits,
        // otherwise the low 32 bits.
        return pagerState.getLayoutInfo().getOrientation() == Orientation.Horizontal ? Float.intBitsToFloat((int) (pagerState.getUpDownDifference() >> 32)) : Float.intBitsToFloat((int) (pagerState.getUpDownDifference() & 4294967295L));
    }

    private static final boolean isForwardDirection(PagerState pagerState, float f) {
        boolean reverseLayout = pagerState.getLayoutInfo().isReverseLayout();
        boolean positive = (pagerState.isNotGestureAction() ? -f : getCurrentOffset(pagerState)) > 0.0f;
        // The sign comes from the negated velocity when isNotGestureAction is true, otherwise from
        // the current offset. The result is forward for a positive value in a reversed layout or a
        // non-positive value in a normal one; for example, offset -15 in a normal layout gives
        // true.
        return (positive && reverseLayout) || (!positive && !reverseLayout);
    }
}
