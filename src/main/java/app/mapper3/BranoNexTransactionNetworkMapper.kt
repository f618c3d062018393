package app.mapper3

import app.user.model.BranoNexTransactionModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionApi

/**
 * Maps a single bonus transaction from the API; other model types fail on the cast.
 */
class BranoNexTransactionNetworkMapper : NetworkRepoMapper {

    override fun map(model: NetworkModel): RepoModel {
        return (model as BranoNexTransactionApi).toTransactionModel()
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
