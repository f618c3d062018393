/*
 * Wraps a presenter as a CartActionPayload callback that passes each action unchanged to
 * showEvent; ItemsRenderer uses it for the wow sales list.
 */
package ru.sylalio.lanmenix.main

import app.catalog.state.CartActionPayload as ProductListUserAction
import app.offers.cart.BaseStrategyPresenter

internal class HorizontalListActionHandler(
    private val presenter: BaseStrategyPresenter
) : Function1<ProductListUserAction, Unit> {

    override fun invoke(action: ProductListUserAction) {
        presenter.showEvent(action)
    }
}
