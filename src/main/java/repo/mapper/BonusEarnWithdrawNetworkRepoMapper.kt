/*
 * Builds the repo-level BonusEarnWithdraw straight from the network response without going through
 * the database. Together with the NetworkDb and DbRepo mappers for the same type, it gives a
 * direct path and a stored path that end in the same repo model.
 */
package repo.mapper

import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi

class BonusEarnWithdrawNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * Copies every field, so whether bonuses can be withdrawn and why not reach the repo model.
     */
    fun toRepo(networkModel: BonusEarnWithdrawApi): BonusEarnWithdraw =
        BonusEarnWithdraw(
            id = networkModel.id,
            earn = networkModel.earn,
            withdraw = networkModel.withdraw,
            canWithdraw = networkModel.canWithdraw,
            reasonNotWithdraw = networkModel.reasonNotWithdraw
        )

    /**
     * Because of the cast, the generic map works only for BonusEarnWithdrawApi and throws
     * ClassCastException for any other NetworkModel.
     */
    override fun map(model: NetworkModel): RepoModel = toRepo(model as BonusEarnWithdrawApi)

}
