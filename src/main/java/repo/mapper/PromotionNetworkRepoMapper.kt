/*
 * Converts a promotion from the network into PromotionRepo. The promotion code serves as the repo
 * id, and the main banner picture is taken from the nested images object; the remaining fields are
 * copied unchanged.
 */
package repo.mapper

import promotion.PromotionRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.promo.dto.v4.PromotionApi

class PromotionNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * id is filled from networkModel.code rather than from an id field. picture reads
     * images.bannerMainPicture, so it needs the images object on the response.
     */
    fun toRepo(networkModel: PromotionApi): PromotionRepo =
        PromotionRepo(
            id = networkModel.code,
            title = networkModel.title,
            titleShort = networkModel.titleShort,
            isActive = networkModel.isActive,
            dateStart = networkModel.dateStart,
            dateEnd = networkModel.dateEnd,
            sort = networkModel.sort,
            description = networkModel.description,
            picture = networkModel.images.bannerMainPicture,
            showActivityPeriod = networkModel.showActivityPeriod
        )

    /**
     * Casts to PromotionApi, so any other NetworkModel throws ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel = toRepo(model as PromotionApi)

}
