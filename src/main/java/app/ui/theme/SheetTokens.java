/*
 * Defines sheet tokens: ComposableType colors, TypographyRole text styles, ModuleConfig corner
 * shapes, Dp.of sizes and a high elevation read from CartConfig.INSTANCE. All fields are assigned
 * once in the static initializer. Many are set from earlier fields rather than from constants, so
 * several getters return the same value under different names. Callers reach the values through
 * INSTANCE; with a private constructor, the initializer creates the only instance.
 */
package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public final class SheetTokens {

    private static final ModuleConfig smallShape;
    private static final ModuleConfig fullShape;

    private static final ComposableType onSurfaceColor;
    private static final ComposableType onPrimaryColor;
    private static final ComposableType outlineColor;
    private static final ComposableType onTertiaryContainerColor;

    private static final float strokeWidth;
    private static final float mediumSpacing;
    private static final float bottomSpacing;
    private static final float midSpacing;
    private static final float labelHeight;
    private static final float iconSpacing;
    private static final ModuleConfig cornerShape;
    public static final SheetTokens INSTANCE;
    private static final ComposableType containerColor;
    private static final TypographyRole bodyTypography;
    private static final ComposableType primaryColor;
    private static final ComposableType variantIconColor;
    private static final float containerElevation;
    private static final float maxWidth;
    private static final ComposableType tertiaryTextColor;
    private static final TypographyRole titleTypography;
    private static final ComposableType tertiaryContainerColor;
    private static final ModuleConfig buttonShape;
    private static final TypographyRole displayTypography;
    private static final ComposableType primaryLabelColor;
    private static final ComposableType primaryTextColor;
    private static final ComposableType primaryIconColor;
    private static final ComposableType primaryContainerColor;
    private static final ComposableType onSurfaceTextColor;
    private static final ComposableType contentColor;
    private static final ComposableType labelColor;
    private static final ComposableType activeColor;
    private static final ComposableType indicatorColor;
    private static final TypographyRole largeDisplayTypography;
    private static final ComposableType surfaceContainerHighColor;
    private static final ComposableType tertiaryContainerTextColor;
    private static final ComposableType variantTextColor;
    private static final ComposableType variantSurfaceColor;
    private static final ComposableType onPrimaryContainerColor;
    private static final ComposableType variantColor;
    private static final float endSpacing;
    private static final float topSpacing;
    private static final float outlineWidth;
    private static final float buttonHeight;
    private static final ComposableType surfaceContainerHighest;
    private static final float minWidth;
    private static final ComposableType primaryButtonColor;
    private static final ComposableType buttonColor;
    private static final ModuleConfig strokeShape;
    private static final ModuleConfig extraLargeShape;
    private static final ComposableType onSurfaceVariantColor;
    private static final TypographyRole labelTypography;
    private static final ComposableType tertiaryIconColor;

    static {
        SheetTokens tokens = new SheetTokens();
        INSTANCE = tokens;

        // Assigned first because containerColor is copied from it later, and a blank static final
        // cannot be read before it is assigned.
        surfaceContainerHighest = ComposableType.SurfaceContainerHighest;
        maxWidth = Dp.of(256.0F);
        bodyTypography = TypographyRole.BodyLarge;
        onPrimaryColor = ComposableType.OnPrimary;
        primaryColor = ComposableType.Primary;
        fullShape = ModuleConfig.CornerFull;
        mediumSpacing = Dp.of(8.0F);
        // Button colors and shapes come from earlier fields: primaryButtonColor and buttonColor
        // equal Primary, and buttonShape and strokeShape both equal CornerFull.
        primaryButtonColor = primaryColor;
        buttonShape = fullShape;
        buttonHeight = Dp.of(48.0F);
        buttonColor = primaryButtonColor;
        strokeWidth = Dp.of(2.0F);
        strokeShape = buttonShape;
        onSurfaceColor = ComposableType.OnSurface;
        surfaceContainerHighColor = ComposableType.SurfaceContainerHigh;
        containerElevation = CartConfig.INSTANCE.getHighElevation();
        extraLargeShape = ModuleConfig.CornerExtraLarge;
        onSurfaceVariantColor = ComposableType.OnSurfaceVariant;
        labelTypography = TypographyRole.LabelMedium;
        smallShape = ModuleConfig.CornerSmall;
        labelHeight = Dp.of(38.0F);
        // minWidth 216 and maxWidth 256 leave a range of 40 between the two width limits.
        minWidth = Dp.of(216.0F);
        titleTypography = TypographyRole.TitleMedium;
        outlineColor = ComposableType.Outline;
        outlineWidth = Dp.of(1.0F);
        tertiaryContainerColor = ComposableType.TertiaryContainer;
        onTertiaryContainerColor = ComposableType.OnTertiaryContainer;
        // tertiaryContainerTextColor, tertiaryTextColor and tertiaryIconColor all end up as
        // OnTertiaryContainer, not TertiaryContainer.
        tertiaryContainerTextColor = onTertiaryContainerColor;
        tertiaryTextColor = tertiaryContainerTextColor;
        tertiaryIconColor = tertiaryTextColor;
        // variantColor, variantTextColor, variantIconColor and variantSurfaceColor all take
        // OnSurfaceVariant through this chain.
        variantColor = onSurfaceVariantColor;
        variantTextColor = variantColor;
        variantIconColor = variantTextColor;
        variantSurfaceColor = variantIconColor;
        // The spacings are top 80, mid 52, bottom 114 and end 80. Top and end share a value but
        // are separate fields, and bottomSpacing has no getter.
        topSpacing = Dp.of(80.0F);
        midSpacing = Dp.of(52.0F);
        bottomSpacing = Dp.of(114.0F);
        endSpacing = Dp.of(80.0F);
        // cornerShape copies smallShape, so getCornerShape and getSmallShape return the same
        // CornerSmall value.
        cornerShape = smallShape;
        iconSpacing = Dp.of(96.0F);
        displayTypography = TypographyRole.DisplayLarge;
        primaryContainerColor = ComposableType.PrimaryContainer;
        onPrimaryContainerColor = ComposableType.OnPrimaryContainer;
        // primaryIconColor, primaryTextColor and primaryLabelColor all hold OnPrimaryContainer,
        // while primaryContainerColor holds PrimaryContainer.
        primaryIconColor = onPrimaryContainerColor;
        primaryTextColor = primaryIconColor;
        primaryLabelColor = primaryTextColor;
        // The chain runs through onSurfaceTextColor, contentColor, labelColor, activeColor and
        // indicatorColor, so all of them equal OnSurface.
        onSurfaceTextColor = onSurfaceColor;
        largeDisplayTypography = displayTypography;
        containerColor = surfaceContainerHighest;
        contentColor = onSurfaceTextColor;
        labelColor = contentColor;
        activeColor = labelColor;
        indicatorColor = activeColor;
    }

    private SheetTokens() {
    }

    /**
     * Returns SurfaceContainerHighest, the same value as getSurfaceContainerHighest.
     */
    public final ComposableType getContainerColor() {
        return containerColor;
    }

    /**
     * Returns OnSurface through the alias chain, the same value as getOnSurfaceColor.
     */
    public final ComposableType getActiveColor() {
        return activeColor;
    }

    public final ComposableType getSurfaceContainerHighest() {
        return surfaceContainerHighest;
    }

    public final float getMaxWidth() {
        return maxWidth;
    }

    public final TypographyRole getBodyTypography() {
        return bodyTypography;
    }

    public final ComposableType getOnPrimaryColor() {
        return onPrimaryColor;
    }

    public final float getMediumSpacing() {
        return mediumSpacing;
    }

    /**
     * Returns Primary; no getter returns the primaryColor field itself.
     */
    public final ComposableType getPrimaryButtonColor() {
        return primaryButtonColor;
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final ComposableType getOnSurfaceColor() {
        return onSurfaceColor;
    }

    public final ComposableType getSurfaceContainerHighColor() {
        return surfaceContainerHighColor;
    }

    public final ModuleConfig getSmallShape() {
        return smallShape;
    }

    public final float getLabelHeight() {
        return labelHeight;
    }

    public final float getMinWidth() {
        return minWidth;
    }

    public final ComposableType getOutlineColor() {
        return outlineColor;
    }

    public final float getOutlineWidth() {
        return outlineWidth;
    }

    public final ComposableType getTertiaryContainerColor() {
        return tertiaryContainerColor;
    }

    /**
     * Returns OnTertiaryContainer, so it differs from getTertiaryContainerColor.
     */
    public final ComposableType getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    /**
     * Returns OnSurfaceVariant, reached through the variant chain.
     */
    public final ComposableType getVariantIconColor() {
        return variantIconColor;
    }

    public final float getTopSpacing() {
        return topSpacing;
    }

    public final float getMidSpacing() {
        return midSpacing;
    }

    public final float getEndSpacing() {
        return endSpacing;
    }

    public final ModuleConfig getCornerShape() {
        return cornerShape;
    }

    public final float getIconSpacing() {
        return iconSpacing;
    }

    public final TypographyRole getDisplayTypography() {
        return displayTypography;
    }

    public final ComposableType getPrimaryContainerColor() {
        return primaryContainerColor;
    }

    /**
     * Returns OnPrimaryContainer, not PrimaryContainer as getPrimaryContainerColor does.
     */
    public final ComposableType getPrimaryTextColor() {
        return primaryTextColor;
    }
}
