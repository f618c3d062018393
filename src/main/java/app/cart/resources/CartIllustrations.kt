package app.cart.resources

import ru.sylalio.lanmenix.R

/** The cart's pictures. */
object CartIllustrations {
    /** The empty cart's illustration (a plain placeholder shape). */
    val emptyCart: Int get() = R.drawable.cart_empty_illustration
}
