package repo.mapper

import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi

class BonusEarnWithdrawNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * Only id, earn and withdraw are copied; canWithdraw and reasonNotWithdraw keep the defaults
     * of BonusEarnWithdraw here.
     */
    fun toRepo(networkModel: BonusEarnWithdrawApi): BonusEarnWithdraw =
        BonusEarnWithdraw(
            id = networkModel.id,
            earn = networkModel.earn,
            withdraw = networkModel.withdraw
        )

    /**
     * Unchecked cast: a different NetworkModel subtype throws ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel = toRepo(model as BonusEarnWithdrawApi)

}
