/*
 * isActive always returns false, so process always maps the fetchPromoPage() result from begin()
 * and never calls finish().
 */
package app.promo3

import neon.NeonClient
import installment.datasource.PromoCoordinator

class UnconfiguredPromoBlock(
    private val repoPromo: PromoCoordinator,
    private val neon: NeonClient

) : PromoBlockBase(neon) {


    override suspend fun begin(): Any {
        return repoPromo.fetchPromoPage()
    }


    override suspend fun finish(): Any {
        return repoPromo.fetchMainPromotions()
    }


    override fun isActive(): Boolean {
        return false
    }


}
