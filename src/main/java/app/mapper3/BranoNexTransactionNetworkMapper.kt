package app.mapper3

import app.user.model.BranoNexTransactionModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionApi

/**
 * Maps a single bonus transaction from the API.
 */
class BranoNexTransactionNetworkMapper : NetworkRepoMapper<BranoNexTransactionModel, BranoNexTransactionApi> {

    override fun map(networkModel: BranoNexTransactionApi): BranoNexTransactionModel {
        return networkModel.toTransactionModel()
    }

    /**
     * Arguments are positional, so their order must match the BranoNexTransactionModel
     * constructor exactly.
     */
    fun BranoNexTransactionApi.toTransactionModel(): BranoNexTransactionModel {
        return BranoNexTransactionModel(
            amount,
            availableFrom,
            expiration,
            comment,
            available,
            earned
        )
    }
}
