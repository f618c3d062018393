/*
 * Defines top app bar tokens as static ComposableType colors, TypographyRole styles, ModuleConfig
 * shapes and Dp.of sizes, all fixed during class initialization. Many color fields are copies of
 * earlier ones, so the large set of names reduces to a few constants. getOnSurfaceIconColor is the
 * only getter.
 */
package app.ui.theme;

import androidx.compose.ui.unit.Dp;

public final class TopAppBarTokens {

    /**
     * Set at its declaration, which runs before the static block, so searchBarShape later receives
     * CornerSmall.
     */
    private static final ModuleConfig smallShape = ModuleConfig.CornerSmall;
    private static final float strokeWidth;
    private static final ComposableType disabledContentColor;
    private static final TypographyRole displayTypography;
    private static final TypographyRole bodySmallTypography;

    private static final ComposableType outlineColor;
    private static final float outlineWidth;
    private static final ComposableType primaryContainerColor;
    private static final ComposableType onPrimaryContainerColor;
    private static final ComposableType tertiaryContainerColor;
    private static final ComposableType onTertiaryContainerColor;
    private static final ComposableType activeIndicatorColor;
    private static final ComposableType activeIconColor;
    private static final ComposableType inactiveIconColor;
    private static final ComposableType inactiveLabelColor;
    private static final ComposableType inactiveTextColor;
    private static final ComposableType disabledColor;
    private static final ComposableType disabledIconColor;
    private static final ComposableType searchBarColor;
    private static final float searchBarHeight;
    private static final ModuleConfig searchBarShape;
    private static final float searchBarWidth;
    public static final TopAppBarTokens INSTANCE;
    private static final float containerElevation;
    private static final ComposableType containerColor;
    private static final float iconSize;
    private static final ModuleConfig containerShape;
    private static final ComposableType iconColor;
    private static final TypographyRole labelTypography;
    private static final TypographyRole titleTypography;
    private static final ComposableType supportingTextColor;
    private static final float minHeight;
    private static final ComposableType primaryColor;
    private static final ComposableType onSurfaceColor;
    private static final ComposableType onSurfaceTextColor;
    private static final ComposableType onSurfaceIconColor;
    private static final TypographyRole largeDisplayTypography;

    static {
        TopAppBarTokens tokens = new TopAppBarTokens();
        INSTANCE = tokens;

        // The container uses SurfaceContainerHigh while the search bar uses
        // SurfaceContainerHighest. The container elevation is the high value from CartConfig.
        ComposableType type = ComposableType.SurfaceContainerHigh;
        containerColor = type;
        containerElevation = CartConfig.INSTANCE.getHighElevation();
        containerShape = ModuleConfig.CornerExtraLarge;
        iconColor = ComposableType.Secondary;
        supportingTextColor = ComposableType.OnSurfaceVariant;
        labelTypography = TypographyRole.LabelMedium;
        // iconSize 52 is 20 less than minHeight 72, and searchBarHeight repeats 72 in a field of
        // its own.
        iconSize = Dp.of(52.0F);
        minHeight = Dp.of(72.0F);
        primaryColor = ComposableType.Primary;
        onSurfaceColor = ComposableType.OnSurface;
        // onSurfaceTextColor and onSurfaceIconColor both copy onSurfaceColor, so the one getter
        // returns OnSurface.
        onSurfaceTextColor = onSurfaceColor;
        displayTypography = TypographyRole.DisplayMedium;
        onSurfaceIconColor = onSurfaceTextColor;
        titleTypography = TypographyRole.TitleMedium;
        largeDisplayTypography = TypographyRole.DisplayLarge;
        outlineColor = ComposableType.Outline;
        outlineWidth = Dp.of(1.0F);
        tertiaryContainerColor = ComposableType.TertiaryContainer;
        onTertiaryContainerColor = ComposableType.OnTertiaryContainer;
        // activeIndicatorColor, activeIconColor and inactiveIconColor all hold
        // OnTertiaryContainer, so inactive icons share the active value.
        activeIndicatorColor = onTertiaryContainerColor;
        activeIconColor = activeIndicatorColor;
        inactiveIconColor = activeIconColor;
        // The inactive label color, the inactive text color and each disabled* color field all
        // trace back to supportingTextColor, which is OnSurfaceVariant.
        inactiveLabelColor = supportingTextColor;
        inactiveTextColor = inactiveLabelColor;
        disabledColor = inactiveTextColor;
        disabledIconColor = disabledColor;
        disabledContentColor = disabledIconColor;
        searchBarColor = ComposableType.SurfaceContainerHighest;
        searchBarHeight = Dp.of(72.0F);
        searchBarShape = smallShape;
        searchBarWidth = Dp.of(96.0F);
        strokeWidth = Dp.of(2.0F);
        primaryContainerColor = ComposableType.PrimaryContainer;
        onPrimaryContainerColor = ComposableType.OnPrimaryContainer;
        bodySmallTypography = TypographyRole.BodySmall;
    }

    private TopAppBarTokens() {
    }

    /**
     * Returns OnSurface, reached through onSurfaceTextColor.
     */
    public final ComposableType getOnSurfaceIconColor() {
        return onSurfaceIconColor;
    }
}
