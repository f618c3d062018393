/*
 * Provides two helpers. One wraps a ToolbarRequester and up to three callbacks in a
 * CartStartupController and hands it to the Modifier's O0. The other derives a LayoutNodeRef from
 * a bounds value and two LayoutCoordinates.
 */
package compose.toolbar;

import a3.LayoutCoordinates;
import a3.ProductClickListener;

import androidx.compose.ui.Modifier;

import j2.CellInfoBase;
import j2.LayoutNodeRef;

import kotlin.jvm.functions.Function1;

public abstract class AnchoredModifiers {


    public static final Modifier appendAnchored(Modifier modifier, ToolbarRequester toolbarRequester, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback) {
        return modifier.O0(new CartStartupController(toolbarRequester, firstCallback, secondCallback, thirdCallback));
    }

    public static Modifier appendAnchored$default(Modifier modifier, ToolbarRequester toolbarRequester, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, int i, Object obj) {
        // Bit 2 nulls firstCallback and bit 4 nulls secondCallback. thirdCallback is passed as
        // given, and obj is never read.
        return appendAnchored(modifier, toolbarRequester, (i & 2) != 0 ? null : firstCallback, (i & 4) != 0 ? null : secondCallback, thirdCallback);
    }

    public static final LayoutNodeRef mergeBounds(LayoutNodeRef bounds, LayoutCoordinates source, LayoutCoordinates target) {
        // If either coordinates object reports false from e(), the result is the empty
        // LayoutNodeRef and no mapping happens.
        if (!source.e() || !target.e()) {
            return LayoutNodeRef.Companion.getEmpty();
        }
        long topLeft = bounds.getTopLeft();
        // Only the top-left corner goes through target.P, together with the root found from
        // source. The size is reused unchanged.
        return CellInfoBase.of(target.P(ProductClickListener.findRoot(source), topLeft), bounds.getSize());
    }
}
