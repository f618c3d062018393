package checkoutui

import ru.sylalio.lanmenix.R

/** Drawables of the checkout's payment block and offers. */
object CheckoutDrawableIds {
    val ic_dual_card: Int = R.drawable.checkout_ic_dual_card
    val logo_dolyame: Int = R.drawable.checkout_logo_dolyame
    val checkout_offer_placeholder: Int = R.drawable.checkout_offer_placeholder
}
