/*
 * Passes each product-list action from the ISG section, unchanged, to the presenter's showEvent.
 */
package ru.sylalio.lanmenix.main

import app.catalog.state.CartActionPayload as ProductListUserAction
import app.offers.cart.BaseStrategyPresenter

internal class IsgActionHandler(
    private val presenter: BaseStrategyPresenter
) : Function1<ProductListUserAction, Unit> {
    override fun invoke(action: ProductListUserAction) {
        presenter.showEvent(action)
    }
}
