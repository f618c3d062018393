/*
 * Nine background getters, each reading DrawableIds.promoCodeBackground on every call. All nine
 * return the same drawable, so a caller that cycles through them by index always gets one picture.
 */
package app.screen

import app.resources2.DrawableIds

/** The backgrounds a personal promo code's card cycles through (one picture here). */
object PromoCodeBackgrounds {
    val background1: Int get() = DrawableIds.promoCodeBackground
    val background2: Int get() = DrawableIds.promoCodeBackground
    val background3: Int get() = DrawableIds.promoCodeBackground
    val background4: Int get() = DrawableIds.promoCodeBackground
    val background5: Int get() = DrawableIds.promoCodeBackground
    val background6: Int get() = DrawableIds.promoCodeBackground
    val background7: Int get() = DrawableIds.promoCodeBackground
    val background8: Int get() = DrawableIds.promoCodeBackground
    val background9: Int get() = DrawableIds.promoCodeBackground
}
