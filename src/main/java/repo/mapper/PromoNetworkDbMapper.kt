/*
 * Prepares a network promo for storage as PromoDbModel. Nullable text fields are replaced with
 * empty strings so the stored row always holds a value for them. detailDescription and offerIds
 * are not written, which is why the repo model read from the database keeps its defaults for them.
 */
package repo.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi

class PromoNetworkDbMapper : NetworkDbMapper<NetworkModel, DbModel> {

    /**
     * When null, description, shortTitle, bannerUrl, actionUrl and siteUrl become empty strings.
     * detailImgUrl, the dates and showActivityPeriod are copied as they come.
     */
    fun toDb(data: PromoApi): PromoDbModel =
        PromoDbModel(
            id = data.id,
            sort = data.sort,
            isActive = data.isActive,
            name = data.name,
            description = data.description ?: "",
            shortTitle = data.shortTitle ?: "",
            bannerUrl = data.bannerUrl ?: "",
            detailImgUrl = data.detailImgUrl,
            startDate = data.startDate,
            endDate = data.endDate,
            actionUrl = data.actionUrl ?: "",
            siteUrl = data.siteUrl ?: "",
            showActivityPeriod = data.showActivityPeriod
        )

    /**
     * Casts to PromoApi, so any other NetworkModel throws ClassCastException.
     */
    override fun mapDb(model: NetworkModel): DbModel = toDb(model as PromoApi)

}
