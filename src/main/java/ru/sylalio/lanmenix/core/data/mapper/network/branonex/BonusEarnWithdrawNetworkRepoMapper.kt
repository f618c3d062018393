package ru.sylalio.lanmenix.core.data.mapper.network.branonex

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.BonusEarnWithdrawRepo
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi

/**
 * Copies every field unchanged, with no rounding or sign handling, so the repository model holds
 * the values exactly as the API sent them.
 */
class BonusEarnWithdrawNetworkRepoMapper : NetworkRepoMapper<BonusEarnWithdrawRepo, BonusEarnWithdrawApi> {
    override fun map(networkModel: BonusEarnWithdrawApi): BonusEarnWithdrawRepo {
        return networkModel.run { BonusEarnWithdrawRepo(
            id = id,
            earn = earn,
            withdraw = withdraw,
            canWithdraw = canWithdraw,
            reasonNotWithdraw = reasonNotWithdraw
        ) }
    }
}
