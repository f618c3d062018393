/*
 * Holds the app's R.dimen ids as static ints. Each value is an id, not a size, so callers resolve
 * it through Resources to get pixels.
 */
package app.resources2;

/** Dimension resource ids of the app (R.dimen). */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int levelTitleAppearance = ru.sylalio.lanmenix.R.dimen.levelTitleAppearance;
    public static final int popupArrowWidth = ru.sylalio.lanmenix.R.dimen.popupArrowWidth;
    public static final int popupHorizontalPadding = ru.sylalio.lanmenix.R.dimen.popupHorizontalPadding;
    public static final int itemSpacing = ru.sylalio.lanmenix.R.dimen.itemSpacing;
    public static final int toolbarHeight = ru.sylalio.lanmenix.R.dimen.toolbarHeight;
}
