/*
 * Turns a PromoApi network object into the full PromoRepo model, including the detailed
 * description and offer ids that the short promo mapper leaves out.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.promo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.promo.PromoRepo
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi

class PromoNetworkMapper : NetworkRepoMapper<PromoRepo, PromoApi> {
    override fun map(networkModel: PromoApi): PromoRepo {
        // Optional text and URL fields fall back to an empty string and offerIds to an empty list,
        // so a missing value arrives as empty rather than null; detailImgUrl and both dates are
        // copied as they are.
        return PromoRepo(
            id = networkModel.id,
            sort = networkModel.sort,
            isActive = networkModel.isActive,
            name = networkModel.name,
            description = networkModel.description ?: "",
            detailDescription = networkModel.detailDescription ?: "",
            shortTitle = networkModel.shortTitle ?: "",
            bannerUrl = networkModel.bannerUrl ?: "",
            detailImgUrl = networkModel.detailImgUrl,
            startDate = networkModel.startDate,
            endDate = networkModel.endDate,
            offerIds = networkModel.offerIds ?: emptyList(),
            actionUrl = networkModel.actionUrl ?: "",
            siteUrl = networkModel.siteUrl ?: "",
        )
    }
}
