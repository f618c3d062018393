/*
 * Layout modifier node that measures its child and gives the child's size and the constraints to
 * measureBlock. The resulting ScrollAnchors and value are stored in the ScrollState, and the child
 * is placed offset along the chosen orientation. Lookahead passes refresh anchors only until the
 * first one has run, and they place at the target value's anchor instead of the live offset.
 * Nothing here mirrors the horizontal offset for layout direction.
 */
package app.ui3;

import layout.MeasureResult;
import layout.MeasureScope;
import layout.Measurable;
import layout.Placeable;

import base.types.CommonBase;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.gestures.Orientation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import renbera.LayoutModifierNode;

import units.Constraints;
import units.IntSize;

final class ScrollSizeModifier extends Modifier.Node implements LayoutModifierNode {
    private boolean measured;
    private Function2 measureBlock;
    private Orientation orientation;
    private ScrollState scrollState;

    @Override
    public MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        // Every ordinary pass recomputes anchors, but a lookahead pass does so only until measured
        // becomes true.
        if (!measureScope.isLookingAhead() || !this.measured) {
            int width = placeable.getWidth();
            // width in the upper 32 bits, height in the lower 32 bits
            long size = IntSize.create(placeable.getHeight() & 0xffffffffL | (long) width << 32);
            // The first element of the returned Pair must be a ScrollAnchors, or the cast fails.
            Pair pair = (Pair) this.measureBlock.invoke(IntSize.box(size), Constraints.box(constraints));
            this.scrollState.updateAnchors((ScrollAnchors) pair.getFirst(), pair.getSecond());
        }
        // Becomes true after a lookahead pass and stays true until onReset.
        this.measured = measureScope.isLookingAhead() || this.measured;
        ScrollSizeModifier node = this;
        // The reported size equals the child's size; the scroll position only moves the child
        // during placement.
        return MeasureScope.layout$default(measureScope, placeable.getWidth(), placeable.getHeight(), null, (Function1<Placeable.PlacementScope, Unit>) placementScope -> placeWithOrientation(measureScope, node, placeable, placementScope), 4, null);
    }

    public final void setMeasureBlock(Function2 function2) {
        this.measureBlock = function2;
    }

    public final void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public final void setScrollState(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    public ScrollSizeModifier(ScrollState scrollState, Function2 function2, Orientation orientation) {
        this.scrollState = scrollState;
        this.measureBlock = function2;
        this.orientation = orientation;
    }

    @Override
    public void onReset() {
        // Reset lets a reused node recompute anchors on its next lookahead pass.
        this.measured = false;
    }

    private static final Unit placeWithOrientation(MeasureScope measureScope, ScrollSizeModifier scrollSizeModifier, Placeable placeable, Placeable.PlacementScope placementScope) {
        float offset;
        if (measureScope.isLookingAhead()) {
            // Lookahead uses the position of the target value's anchor, not the animated offset.
            offset = scrollSizeModifier.scrollState.getAnchors().positionOf(scrollSizeModifier.scrollState.getTargetValue());
        } else {
            offset = scrollSizeModifier.scrollState.getOffset();
        }
        Orientation orientation = scrollSizeModifier.orientation;
        // Offset 25 horizontal gives x = 25 and y = 0, in either layout direction; vertical gives
        // x = 0 and y = 25.
        float x = orientation == Orientation.Horizontal ? offset : 0.0f;
        float y = orientation != Orientation.Vertical ? 0.0f : offset;
        placementScope.withPlacement((Function1<Placeable.PlacementScope, Unit>) scope -> placeContent(placeable, x, y, scope));
        return Unit.INSTANCE;
    }

    private static final Unit placeContent(Placeable placeable, float x, float y, Placeable.PlacementScope placementScope) {
        // Coordinates are rounded to the nearest pixel before placing.
        Placeable.PlacementScope.place$default(placementScope, placeable, CommonBase.roundToInt(x), CommonBase.roundToInt(y), 0.0f, 4, null);
        return Unit.INSTANCE;
    }
}
