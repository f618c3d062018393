package app.viewmodel

import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

// SearchViewModel's names for the cart's items and its changes (as CartOffersPresenter reads them).
internal fun CartRepository.items(): List<CartItem> = getCartItems()

internal fun CartRepository.updates(): Flow<CartUpdate> = cartState.map { CartUpdate.Update(EventSource.Other, it) }

/** A cart line's product, matched against a found offer by id. */
internal val app.cart.model.CartItem.productId: Int get() = id

internal val app.db.delivery.FullOfferDbModel.id: Int get() = offerDbModel.id
