package app.promo3

import app.neon.NeonClient
import installment.datasource.PromoCoordinator

/**
 * Always takes the begin() path, so only the main promos loader is ever used.
 */
class UnconfiguredPromoBlock(
    private val repoPromo: PromoCoordinator,
    private val neon: NeonClient

) : PromoBlockBase(neon) {


    override suspend fun begin(): Any {
        return repoPromo.loadMainPromos()
    }


    /**
     * Never called, since isActive() always returns false.
     */
    override suspend fun finish(): Any {
        return repoPromo.loadMainDetails()
    }


    override fun isActive(): Boolean {
        return false
    }


}
