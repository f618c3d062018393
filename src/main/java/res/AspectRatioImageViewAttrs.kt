package res

import ru.sylalio.lanmenix.R

/** AspectRatioImageView's XML attributes, as the legacy copy of the view reads them (the cart's styleable). */
object AspectRatioImageViewAttrs {
    val STYLEABLE: IntArray get() = R.styleable.AspectRatioImageView
    const val RATIO_WIDTH = R.styleable.AspectRatioImageView_ratioWidth
    const val RATIO_HEIGHT = R.styleable.AspectRatioImageView_ratioHeight
    const val WIDTH_FRACTION = R.styleable.AspectRatioImageView_widthFraction
}
