/*
 * Prepares a network BonusEarnWithdrawApi for storage as BonusEarnWithdrawDbModel, copying each
 * field unchanged. BonusEarnWithdrawDbRepoMapper later reads these rows back into the repo model.
 */
package repo.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi

class BonusEarnWithdrawNetworkDbMapper : NetworkDbMapper<NetworkModel, DbModel> {

    fun toDb(data: BonusEarnWithdrawApi): BonusEarnWithdrawDbModel =
        BonusEarnWithdrawDbModel(
            id = data.id,
            earn = data.earn,
            withdraw = data.withdraw,
            canWithdraw = data.canWithdraw,
            reasonNotWithdraw = data.reasonNotWithdraw,
        )

    /**
     * Unchecked cast: only BonusEarnWithdrawApi is accepted here, and any other NetworkModel fails
     * with ClassCastException.
     */
    override fun mapDb(model: NetworkModel): DbModel =
        toDb(model as BonusEarnWithdrawApi)
}
