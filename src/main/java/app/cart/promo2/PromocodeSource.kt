/*
 * Fetches a promocode through the interactor, yielding null when loading fails.
 */
package app.cart.promo2

import repository.CommonInteractor

class PromocodeSource(repoMvpCart: CommonInteractor) {

    private val repo = repoMvpCart

    suspend fun fetchPromocode(promocode: String?) = repo.loadPromocode(promocode).getOrNull()
}
