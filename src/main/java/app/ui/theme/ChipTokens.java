/*
 * Holds fixed chip measurements and shapes as static fields, set once in a static initializer and
 * reached through INSTANCE and getters. Sizes and spacings are floats produced by Dp.of, and
 * shapes are ModuleConfig corner constants; five of the values have getters.
 */
package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public final class ChipTokens {

    private static final float strokeWidth;
    public static final ChipTokens INSTANCE;
    private static final ModuleConfig fullShape;
    private static final float iconSpacing;
    private static final ModuleConfig smallCorner;
    private static final ModuleConfig roundedShape;
    private static final float containerSize;
    private static final float mediumSpacing;
    private static final float smallSpacing;
    private static final float largeSpacing;
    private static final ModuleConfig mediumShape;
    private static final ModuleConfig mediumRoundedShape;

    static {
        ChipTokens tokens = new ChipTokens();
        INSTANCE = tokens;
        containerSize = Dp.of(40.0F);
        fullShape = ModuleConfig.CornerFull;
        mediumShape = ModuleConfig.CornerMedium;
        smallSpacing = Dp.of(8.0F);
        mediumSpacing = Dp.of(20.0F);
        largeSpacing = Dp.of(16.0F);
        strokeWidth = Dp.of(1.0F);
        smallCorner = ModuleConfig.CornerSmall;
        // roundedShape and mediumRoundedShape copy references assigned earlier, so they hold
        // CornerFull and CornerMedium; moving them above their sources would not compile, because
        // a blank static final cannot be read before it is assigned.
        roundedShape = fullShape;
        mediumRoundedShape = mediumShape;
        iconSpacing = Dp.of(16.0F);
    }

    private ChipTokens() {
    }

    public final float getContainerSize() {
        return containerSize;
    }

    public final ModuleConfig getFullShape() {
        return fullShape;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    public final float getLargeSpacing() {
        return largeSpacing;
    }

    public final float getIconSpacing() {
        return iconSpacing;
    }
}
