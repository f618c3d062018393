/*
 * Adds the shimmer element to a modifier only when the caller enables it and the API level check
 * passes. A hover pointer icon can be added first, and its bounds expansion uses fixed dp insets
 * computed once at class load.
 */
package app.shimmer;

import kotlin.jvm.functions.Function0;

import node.BoundsExpansion;
import node.BoundsExpansions;

import pointer.HoverIcons;

import text.TextPointerIcons;

import ui.Modifier;

import unit.Dp;

public abstract class ShimmerModifiers {
    private static final float verticalInset;
    private static final float horizontalInset;
    private static final BoundsExpansion boundsExpansion;

    static {
        float vertical = Dp.of(40);
        verticalInset = vertical;
        float horizontal = Dp.of(10);
        horizontalInset = horizontal;
        // The 10 dp inset goes to the first and third arguments, and the 40 dp inset to the second
        // and fourth.
        boundsExpansion = BoundsExpansions.of(horizontal, vertical, horizontal, vertical);
    }

    public static final BoundsExpansion getBoundsExpansion() {
        return boundsExpansion;
    }

    public static final Modifier applyShimmer(Modifier modifier, boolean enabled, boolean withHoverIcon, Function0 onTrigger) {
        // When disabled or unsupported, the same modifier comes back unchanged, so callers can
        // chain this unconditionally.
        if (enabled && ApiLevelCheck.isSupported()) {
            if (withHoverIcon) {
                modifier = HoverIcons.hoverIcon(modifier, TextPointerIcons.getIcon(), false, boundsExpansion);
            }
            // The shimmer element is appended last, after the hover icon when one is present.
            modifier = modifier.then(new ShimmerElement(onTrigger));
        }
        return modifier;
    }
}
