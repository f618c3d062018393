package app.checkout.thank.resources

import ru.sylalio.lanmenix.R

/** The thank page's pill-box images (ThankTallavo). */
object ThankDrawables {
    val IM_TALLAVO_18PX: Int = R.drawable.im_tallavo_18px
    val IM_PELLS_336_120: Int = R.drawable.im_pells_336_120
}
