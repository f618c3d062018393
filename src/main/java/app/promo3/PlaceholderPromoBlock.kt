/*
 * Reads the same listing remote-config flag as ListingPromoBlock. When the flag is off, process
 * maps a newly built PromoList() rather than fetched data, so through process repoPromo is called
 * only when the flag is on.
 */
package app.promo3

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import neon.NeonClient
import app.promo2.PromoList
import installment.datasource.PromoCoordinator

class PlaceholderPromoBlock(
    private val repoPromo: PromoCoordinator,
    private val neon: NeonClient,
    private val remoteConfig: RemoteConfig
) : PromoBlockBase(neon) {

    override suspend fun begin(): Any {
        return PromoList()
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
