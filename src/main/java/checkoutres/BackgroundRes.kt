/*
 * Two drawable resource ids, read once when the object first initialises.
 */
package checkoutres

import ru.sylalio.lanmenix.R

/** The courier block's backgrounds. */
object BackgroundRes {
    val normal = R.drawable.checkout_order_abtest_delivery_bg_normal
    val highlighted = R.drawable.checkout_order_abtest_delivery_bg_highlighted
}
