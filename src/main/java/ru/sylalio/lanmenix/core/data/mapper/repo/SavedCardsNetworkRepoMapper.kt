/*
 * Converts a saved payment card from the network into its repository model. The bank is resolved
 * from its name through PaymentBank.fromCode, and the payment-way string is reduced to a boolean.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.PaymentBank
import ru.sylalio.lanmenix.core.data.model.SavedCardRepo
import ru.sylalio.lanmenix.core.network.dto.user.SavedCardApi

class SavedCardsNetworkRepoMapper : NetworkRepoMapper<SavedCardRepo, SavedCardApi> {

    /**
     * Only a paymentWay of exactly "SBRF_SBOL" sets isSbolPaymentWay; any other value, including
     * null, leaves it false.
     */
    override fun map(networkModel: SavedCardApi): SavedCardRepo {
        // The API field pan goes into maskedPan. The other fields, apart from the bank and the
        // payment way, are copied unchanged.
        return SavedCardRepo(
            maskedPan = networkModel.pan,
            bindingId = networkModel.bindingId,
            paymentBank = PaymentBank.fromCode(networkModel.bankName),
            paymentSystem = networkModel.paymentSystem,
            isSbolPaymentWay = networkModel.paymentWay == "SBRF_SBOL"
        )
    }

}
