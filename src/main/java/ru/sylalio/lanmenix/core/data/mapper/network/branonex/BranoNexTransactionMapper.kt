/*
 * Copies a bonus transaction from its API form into BranoNexTransaction, field for field.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.branonex

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexTransaction
import ru.sylalio.lanmenix.core.network.dto.bonus.BranoNexTransactionApi

class BranoNexTransactionMapper : NetworkRepoMapper<BranoNexTransaction, BranoNexTransactionApi> {
    /**
     * Nothing is derived. available, earned and rejected are taken as sent, and this mapper checks
     * no relation between them and amount.
     */
    override fun map(networkModel: BranoNexTransactionApi): BranoNexTransaction {
        return BranoNexTransaction(
            amount = networkModel.amount,
            availableFrom = networkModel.availableFrom,
            expiration = networkModel.expiration,
            comment = networkModel.comment,
            available = networkModel.available,
            earned = networkModel.earned,
            rejected = networkModel.rejected
        )
    }
}
