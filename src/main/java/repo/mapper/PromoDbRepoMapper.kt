/*
 * Reads a stored promo row back into the repo Promo, copying each column and renaming
 * showActivityPeriod to isShowActivityPeriod. PromoNetworkDbMapper writes these rows, having
 * already replaced null texts with empty strings.
 */
package repo.mapper

import app.promo2.Promo
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel

class PromoDbRepoMapper : DbRepoMapper<RepoModel, DbModel> {

    // detailDescription and offerIds are not stored in the db and keep their defaults
    fun toRepo(entity: PromoDbModel): Promo = Promo(
        id = entity.id,
        sort = entity.sort,
        isActive = entity.isActive,
        name = entity.name,
        description = entity.description,
        shortTitle = entity.shortTitle,
        bannerUrl = entity.bannerUrl,
        detailImgUrl = entity.detailImgUrl,
        startDate = entity.startDate,
        endDate = entity.endDate,
        actionUrl = entity.actionUrl,
        siteUrl = entity.siteUrl,
        isShowActivityPeriod = entity.showActivityPeriod
    )

    /**
     * Casts to PromoDbModel, so any other DbModel throws ClassCastException.
     */
    override fun map(model: DbModel): RepoModel =
        toRepo(model as PromoDbModel)
}
