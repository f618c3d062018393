/*
 * Performs the same field-for-field conversion from PromoApi to Promo as PromoNetworkRepoMapper,
 * keeping detailDescription and offerIds, which the database path drops.
 */
package repo.mapper

import app.promo2.Promo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi

class PromoNetworkRepoMapperV2 : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * Null description, detailDescription, shortTitle, bannerUrl, actionUrl and siteUrl become
     * empty strings, and a null offerIds becomes an empty list. detailImgUrl, the dates and sort
     * are copied as they are.
     */
    fun toRepo(networkModel: PromoApi): Promo =
        Promo(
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
            isShowActivityPeriod = networkModel.showActivityPeriod
        )

    /**
     * Casts to PromoApi, so any other NetworkModel throws ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel =
        toRepo(model as PromoApi)

}
