package catalogue.offers.ui

import app.prinetia.PrinetiaProduct

/** A tap on a product card of [ProductAdapter] (the aid kit's product list). */
interface ProductClickListener {
    fun onProductClick(product: PrinetiaProduct)
}
