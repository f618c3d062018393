/*
 * Appends modifier nodes to a Modifier chain: one that reports placement to a callback, and one
 * that draws through a callback. The draw callback defaults to a no-op.
 */
package app.ui3;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ModifierUtils {
    /**
     * Default draw callback; it returns without issuing any draw calls.
     */
    private static final Unit emptyDraw(ContentDrawScope contentDrawScope) {
        return Unit.INSTANCE;
    }

    public static final Modifier onPlaced(Modifier modifier, Function1 function1) {
        // then places the new node after the modifiers already in the chain.
        return modifier.then(new OnPlacedModifier(function1));
    }

    public static Modifier drawWithCallback$default(Modifier modifier, Function1 function1, int mask, Object marker) {
        // When bit 1 of mask is set, the missing callback is replaced by emptyDraw.
        if ((mask & 1) != 0) {
            function1 = (Function1<ContentDrawScope, Unit>) scope -> emptyDraw(scope);
        }
        return drawWithCallback(modifier, function1);
    }

    public static final Modifier drawWithCallback(Modifier modifier, Function1 function1) {
        return modifier.then(new DrawWithCallbackModifier(function1));
    }
}
