package app.screen;

import app.resources2.DrawableIds;

/**
 * The personal promo code details' pictures: the nine header backgrounds it cycles through (the
 * one promo code background here, as PromoCodeBackgrounds) and the picture under the code.
 */
public final class IconIds {
    public static final int headerBackground1 = DrawableIds.promoCodeBackground;
    public static final int headerBackground2 = DrawableIds.promoCodeBackground;
    public static final int headerBackground3 = DrawableIds.promoCodeBackground;
    public static final int headerBackground4 = DrawableIds.promoCodeBackground;
    public static final int headerBackground5 = DrawableIds.promoCodeBackground;
    public static final int headerBackground6 = DrawableIds.promoCodeBackground;
    public static final int headerBackground7 = DrawableIds.promoCodeBackground;
    public static final int headerBackground8 = DrawableIds.promoCodeBackground;
    public static final int headerBackground9 = DrawableIds.promoCodeBackground;
    public static final int promocodeBackground = DrawableIds.promocode;

    private IconIds() {
    }
}
