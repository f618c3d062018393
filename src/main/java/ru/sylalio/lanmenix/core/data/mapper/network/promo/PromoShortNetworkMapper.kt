/*
 * Builds the lighter PromoShortRepo from the same PromoApi that the full promo mapper reads,
 * dropping detailDescription and offerIds.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.promo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.promo.PromoShortRepo
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi

class PromoShortNetworkMapper : NetworkRepoMapper<PromoShortRepo, PromoApi> {

    override fun map(networkModel: PromoApi): PromoShortRepo {
        // Defaults match the full promo mapper: nullable texts and URLs become an empty string,
        // while detailImgUrl, startDate and endDate pass through unchanged, so callers still need
        // to handle those being absent.
        return PromoShortRepo(
            id = networkModel.id,
            sort = networkModel.sort,
            isActive = networkModel.isActive,
            name = networkModel.name,
            description = networkModel.description ?: "",
            shortTitle = networkModel.shortTitle ?: "",
            bannerUrl = networkModel.bannerUrl ?: "",
            detailImgUrl = networkModel.detailImgUrl,
            startDate = networkModel.startDate,
            endDate = networkModel.endDate,
            actionUrl = networkModel.actionUrl ?: "",
            siteUrl = networkModel.siteUrl ?: "",
        )
    }
}
