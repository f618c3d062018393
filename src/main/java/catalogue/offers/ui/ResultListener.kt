package catalogue.offers.ui

import app.prinetia.AlviDexProduct

/** Hears a tap on a purchase-plan product ([ProductAdapter3]). */
fun interface ResultListener {
    fun onResult(product: AlviDexProduct)
}
