/*
 * Supplies the listing promo loaders to PromoBlockBase. With the listing remote-config flag on,
 * process maps fetchPromotions(); with it off, process maps getAvailablePromos(), which must yield
 * a PromoList.
 */
package app.promo3

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import neon.NeonClient
import installment.datasource.PromoCoordinator

class ListingPromoBlock(
    private val repoPromo: PromoCoordinator,
    private val neon: NeonClient,
    private val remoteConfig: RemoteConfig
) : PromoBlockBase(neon) {


    override suspend fun begin(): Any {
        return repoPromo.getAvailablePromos()
    }


    override suspend fun finish(): Any {
        return repoPromo.fetchPromotions()
    }


    override fun isActive(): Boolean {
        return remoteConfig.isEnabled(
            RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_LISTING
        )
    }



}
