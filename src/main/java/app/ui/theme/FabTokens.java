/*
 * Defines floating action button tokens: ComposableType colors, ModuleConfig corner shapes, Dp.of
 * sizes, plain opacity fractions and elevations copied from CartConfig.INSTANCE. Everything is
 * fixed during class initialization. Many color fields are set from the field before them in a
 * chain, so a long list of names resolves to only a few constants. The two getters both return
 * icon sizes of 24.
 */
package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public final class FabTokens {

    /**
     * Initialized at its declaration, which runs before the static block, so the later
     * mediumRoundedShape assignment already sees CornerMedium.
     */
    private static final ModuleConfig mediumShape = ModuleConfig.CornerMedium;

    private static final ComposableType labelOnColor;
    private static final ComposableType labelTextColor;
    private static final ComposableType stateLayerColor;
    private static final ComposableType stateLayerOnColor;
    private static final ComposableType surfaceContainerColor;
    private static final ComposableType surfaceVariantColor;
    private static final ComposableType surfaceVariantAlt;
    private static final ComposableType surfaceBrightColor;
    private static final ComposableType surfaceDimColor;
    private static final ComposableType surfaceDarkColor;
    private static final ComposableType surfaceLightColor;
    private static final ComposableType surfaceBaseColor;
    public static final FabTokens INSTANCE;
    private static final float buttonIconSize;
    private static final float iconSize;
    private static final ComposableType onPrimaryColor;
    private static final ComposableType iconColor;
    private static final ComposableType onSurfaceColor;
    private static final ComposableType secondaryContainerColor;
    private static final ComposableType primaryLabelColor;
    private static final ComposableType primaryColor;
    private static final ComposableType secondaryColor;
    private static final ModuleConfig mediumRoundedShape;
    private static final float mediumSpacing;
    private static final float containerElevation;
    private static final float containerHeight;
    private static final ModuleConfig fullShape;
    private static final float disabledContainerElevation;
    private static final float disabledContainerOpacity;
    private static final ComposableType onSurfaceVariantColor;
    private static final float disabledIconOpacity;
    private static final float disabledLabelOpacity;
    private static final float focusContainerElevation;
    private static final ComposableType labelColor;
    private static final float hoverContainerElevation;
    private static final ComposableType labelDisabledColor;
    private static final float largeSpacing;
    private static final ComposableType outlineVariantColor;
    private static final float pressedContainerElevation;
    private static final ModuleConfig smallShape;
    private static final ModuleConfig fullRoundedShape;
    private static final ComposableType secondaryTextColor;
    private static final ComposableType secondaryIconColor;
    private static final ComposableType secondaryHoverColor;
    private static final ComposableType secondaryFocusColor;
    private static final ComposableType secondaryPressedColor;
    private static final ComposableType secondaryHoverIconColor;
    private static final ComposableType secondaryFocusIconColor;

    static {
        // INSTANCE exists before any token is set, but the getters read the static fields
        // directly, so once class initialization has finished this order does not change what they
        // return.
        FabTokens tokens = new FabTokens();
        INSTANCE = tokens;
        primaryColor = ComposableType.Primary;
        // CartConfig.INSTANCE is read once into a local. The container, disabled, focus and
        // pressed elevations take its low value; only hover takes the medium value.
        CartConfig elevations = CartConfig.INSTANCE;
        containerElevation = elevations.getLowElevation();
        containerHeight = Dp.of(40.0F);
        fullShape = ModuleConfig.CornerFull;
        onSurfaceColor = ComposableType.OnSurface;
        disabledContainerElevation = elevations.getLowElevation();
        // Opacities are fractions of full alpha: 0.1 for a disabled container and 0.38 for a
        // disabled icon or label.
        disabledContainerOpacity = 0.1F;
        onSurfaceVariantColor = ComposableType.OnSurfaceVariant;
        disabledIconOpacity = 0.38F;
        // iconColor starts a chain. outlineVariantColor and every surface field except
        // surfaceContainerColor are later copied along it, so all of them hold OnSurfaceVariant.
        iconColor = onSurfaceVariantColor;
        disabledLabelOpacity = 0.38F;
        focusContainerElevation = elevations.getLowElevation();
        onPrimaryColor = ComposableType.OnPrimary;
        // Start of the longest chain: labelColor through stateLayerOnColor, then
        // secondaryContainerColor and all of the secondary* colors, each take the previous field's
        // value, so every one ends up as OnPrimary.
        labelColor = onPrimaryColor;
        hoverContainerElevation = elevations.getMediumElevation();
        labelTextColor = labelColor;
        labelOnColor = labelTextColor;
        labelDisabledColor = labelOnColor;
        mediumSpacing = Dp.of(8.0F);
        largeSpacing = Dp.of(20.0F);
        stateLayerColor = labelDisabledColor;
        stateLayerOnColor = stateLayerColor;
        outlineVariantColor = iconColor;
        iconSize = Dp.of(24.0F);
        pressedContainerElevation = elevations.getLowElevation();
        smallShape = ModuleConfig.CornerSmall;
        secondaryContainerColor = stateLayerOnColor;
        secondaryColor = secondaryContainerColor;
        // primaryLabelColor is outside the OnPrimary chain; it copies primaryColor, which is
        // Primary.
        primaryLabelColor = primaryColor;
        fullRoundedShape = fullShape;
        mediumRoundedShape = mediumShape;
        secondaryTextColor = secondaryColor;
        secondaryIconColor = secondaryTextColor;
        secondaryHoverColor = secondaryIconColor;
        secondaryFocusColor = secondaryHoverColor;
        secondaryPressedColor = secondaryFocusColor;
        secondaryHoverIconColor = secondaryPressedColor;
        secondaryFocusIconColor = secondaryHoverIconColor;
        // Holds the same 24 as iconSize but in a separate field, so changing one leaves the other
        // as it is.
        buttonIconSize = Dp.of(24.0F);
        surfaceContainerColor = ComposableType.SurfaceContainer;
        surfaceVariantColor = outlineVariantColor;
        surfaceVariantAlt = surfaceVariantColor;
        surfaceBrightColor = surfaceVariantAlt;
        surfaceDimColor = surfaceBrightColor;
        surfaceDarkColor = surfaceDimColor;
        surfaceLightColor = surfaceDarkColor;
        surfaceBaseColor = surfaceLightColor;
    }

    private FabTokens() {
    }

    public final float getButtonIconSize() {
        return buttonIconSize;
    }

    public final float getIconSize() {
        return iconSize;
    }
}
