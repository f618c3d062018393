/*
 * Layout modifier node that measures its child and passes the child's size and the constraints to
 * measureBlock. The anchors and value it returns go to the ScrollingState, and the child is then
 * placed shifted along the orientation by the scroll offset. In lookahead passes the anchors are
 * updated only once until onReset clears the measured flag, and placement uses the anchor position
 * of the target value rather than the live offset. Horizontal shifts are mirrored in right-to-left
 * layouts.
 */
package app.ui3;

import layout.MeasureResult;
import layout.MeasureScope;
import layout.Measurable;
import layout.Placeable;

import base.types.CommonBase;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.gestures.Orientation;
import gestures.ScanConfig;
import gestures.ScrollingState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import renbera.LayoutModifierNode;
import renbera.NodeChainKt;

import units.Constraints;
import units.IntSize;
import units.LayoutDirection;

final class ScrollOffsetModifier extends Modifier.Node implements LayoutModifierNode {
    private boolean measured;
    private Function2 measureBlock;
    private Orientation orientation;
    private ScrollingState scrollState;

    @Override
    public MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        // Ordinary passes always recompute the anchors; a lookahead pass recomputes them only when
        // no lookahead pass has run yet.
        if (!measureScope.isLookingAhead() || !this.measured) {
            int width = placeable.getWidth();
            // width in the upper 32 bits, height in the lower 32 bits
            long size = IntSize.create(placeable.getHeight() & 0xffffffffL | (long) width << 32);
            // measureBlock must return a Pair whose first element is a ScanConfig, or the casts
            // throw.
            Pair pair = (Pair) this.measureBlock.invoke(IntSize.box(size), Constraints.box(constraints));
            this.scrollState.updateAnchors((ScanConfig) pair.getFirst(), pair.getSecond());
        }
        // Set by the first lookahead pass and kept afterwards; ordinary passes never set it, and
        // only onReset clears it.
        this.measured = measureScope.isLookingAhead() || this.measured;
        ScrollOffsetModifier node = this;
        // The node reports exactly the child's size; the offset is applied only at placement time,
        // through the lambda.
        return MeasureScope.layout$default(measureScope, placeable.getWidth(), placeable.getHeight(), null, (Function1<Placeable.PlacementScope, Unit>) placementScope -> placeWithOrientation(measureScope, node, placeable, placementScope), 4, null);
    }

    public final void setMeasureBlock(Function2 function2) {
        this.measureBlock = function2;
    }

    public final void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public final void setScrollState(ScrollingState scrollingState) {
        this.scrollState = scrollingState;
    }

    public ScrollOffsetModifier(ScrollingState scrollingState, Function2 function2, Orientation orientation) {
        this.scrollState = scrollingState;
        this.measureBlock = function2;
        this.orientation = orientation;
    }

    @Override
    public void onReset() {
        // Clearing the flag lets the next lookahead pass compute anchors again after the node is
        // reused.
        this.measured = false;
    }

    private final boolean isRtl() {
        // Mirroring applies only when the layout direction is right-to-left and the orientation is
        // horizontal.
        return NodeChainKt.requireLayoutDirection(this) == LayoutDirection.Rtl && this.orientation == Orientation.Horizontal;
    }

    private static final Unit placeWithOrientation(MeasureScope measureScope, ScrollOffsetModifier scrollOffsetModifier, Placeable placeable, Placeable.PlacementScope placementScope) {
        float offset;
        if (measureScope.isLookingAhead()) {
            // Lookahead places the child where the target value's anchor lies, so the final layout
            // is known before the offset animates there.
            offset = scrollOffsetModifier.scrollState.getAnchors().positionOf(scrollOffsetModifier.scrollState.getTargetValue());
        } else {
            offset = scrollOffsetModifier.scrollState.getOffset();
        }
        float direction = scrollOffsetModifier.isRtl() ? -1.0f : 1.0f;
        Orientation orientation = scrollOffsetModifier.orientation;
        // With an offset of 30: horizontal right-to-left gives x = -30, horizontal left-to-right
        // gives x = 30, and vertical gives x = 0 with y = 30, unmirrored.
        float x = orientation == Orientation.Horizontal ? direction * offset : 0.0f;
        float y = orientation != Orientation.Vertical ? 0.0f : offset;
        placementScope.withPlacement((Function1<Placeable.PlacementScope, Unit>) scope -> placeContent(placeable, x, y, scope));
        return Unit.INSTANCE;
    }

    private static final Unit placeContent(Placeable placeable, float x, float y, Placeable.PlacementScope placementScope) {
        // Both coordinates are rounded to whole pixels, so 12.6 becomes 13.
        Placeable.PlacementScope.place$default(placementScope, placeable, CommonBase.roundToInt(x), CommonBase.roundToInt(y), 0.0f, 4, null);
        return Unit.INSTANCE;
    }
}
