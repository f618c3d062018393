package g00

import ru.sylalio.lanmenix.R

/** AspectRatioImageView's XML attributes (res/values/cart-favourites-promo_attrs.xml): the ratio and the screen-width fraction. */
object AspectRatioAttrs {
    val attrs: IntArray get() = R.styleable.AspectRatioImageView
    const val ratioWidth = R.styleable.AspectRatioImageView_ratioWidth
    const val ratioHeight = R.styleable.AspectRatioImageView_ratioHeight
    const val widthFraction = R.styleable.AspectRatioImageView_widthFraction
}
