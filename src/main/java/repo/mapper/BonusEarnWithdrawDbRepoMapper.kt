/*
 * Rebuilds the repo-level BonusEarnWithdraw from its stored form by copying the five fields one to
 * one, with no defaults or conversions.
 */
package repo.mapper

import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel

class BonusEarnWithdrawDbRepoMapper : DbRepoMapper<RepoModel, DbModel> {

    fun toRepo(entity: BonusEarnWithdrawDbModel): BonusEarnWithdraw = BonusEarnWithdraw(
        id = entity.id,
        earn = entity.earn,
        withdraw = entity.withdraw,
        canWithdraw = entity.canWithdraw,
        reasonNotWithdraw = entity.reasonNotWithdraw
    )

    /**
     * The generic entry point casts its argument, so any DbModel other than
     * BonusEarnWithdrawDbModel throws ClassCastException instead of being mapped.
     */
    override fun map(model: DbModel): RepoModel = toRepo(model as BonusEarnWithdrawDbModel)

}
