/*
 * Turns the presenter into a callback that hands each product-list action to showEvent;
 * ItemsRenderer uses it for the special-for-you section.
 */
package ru.sylalio.lanmenix.main

import app.catalog.state.CartActionPayload as ProductListUserAction
import app.offers.cart.BaseStrategyPresenter

internal class SpecialForYouActionHandler(
    private val presenter: BaseStrategyPresenter
) : (ProductListUserAction) -> Unit {
    override fun invoke(action: ProductListUserAction) {
        presenter.showEvent(action)
    }
}
