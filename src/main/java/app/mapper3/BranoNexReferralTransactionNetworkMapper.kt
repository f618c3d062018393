/*
 * Maps one referral transaction from the API into the repository model, passing phone, date, info
 * and bonus through unchanged.
 */
package app.mapper3

import app.user.model.BranoNexReferralTransactionModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionResponse

class BranoNexReferralTransactionNetworkMapper : NetworkRepoMapper<BranoNexReferralTransactionModel, BranoNexReferralTransactionResponse> {
    override fun map(
        networkModel: BranoNexReferralTransactionResponse
    ): BranoNexReferralTransactionModel = networkModel.toReferralTransactionModel()

    /**
     * Named arguments tie each value to its constructor parameter, so reordering the model's
     * parameters does not silently swap fields.
     */
    fun BranoNexReferralTransactionResponse.toReferralTransactionModel() =
        BranoNexReferralTransactionModel(
            phone = phone,
            date = date,
            info = info,
            bonus = bonus
        )
}
