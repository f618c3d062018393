/*
 * Converts a referral transaction network response into its repository model by copying phone,
 * date, info and bonus field for field; nothing is parsed, reformatted or checked, so the model
 * holds exactly what the network sent.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.branonex.referral

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralTransaction
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionResponse

class BranoNexReferralTransactionMapper :
    NetworkRepoMapper<BranoNexReferralTransaction, BranoNexReferralTransactionResponse> {
    override fun map(networkModel: BranoNexReferralTransactionResponse): BranoNexReferralTransaction =
        BranoNexReferralTransaction(
            phone = networkModel.phone,
            date = networkModel.date,
            info = networkModel.info,
            bonus = networkModel.bonus
        )
}
