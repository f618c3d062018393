/*
 * Exposes the LegacyShortShelfLifeView styleable under a shorter name.
 */
package xv;

/** Styleables of the legacy main screen's views. */
public final class AspectRatioImageViewAttrs {
    private AspectRatioImageViewAttrs() {}

    public static final int[] ShortShelfLifeView = ru.sylalio.lanmenix.R.styleable.LegacyShortShelfLifeView;
    /**
     * Index of showImage within the array above.
     */
    public static final int ShortShelfLifeView_showImage = ru.sylalio.lanmenix.R.styleable.LegacyShortShelfLifeView_showImage;
}
