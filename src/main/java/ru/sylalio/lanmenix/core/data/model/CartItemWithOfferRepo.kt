/*
 * Pairs one cart item with one offer as a RepoModel.
 */
package ru.sylalio.lanmenix.core.data.model

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

data class CartItemWithOfferRepo(
    val cartItem: CartItemRepo,
    val offer: OfferRepo,
): RepoModel
