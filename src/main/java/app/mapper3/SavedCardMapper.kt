/*
 * Converts a SavedCardApi from the network into a SavedCardRepo. The pan becomes maskedPan, the
 * bank name is resolved to a PaymentBank through the companion's fromCode, and the payment way is
 * reduced to a flag. The generic map casts to SavedCardApi first.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.data.model.PaymentBank
import app.user.model.SavedCardRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi

internal class SavedCardMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    fun toSavedCard(networkModel: SavedCardApi): SavedCardRepo {
        // isSbolPaymentWay is true only for the exact payment way "SBRF_SBOL"; any other value,
        // including a differently cased one, gives false.
        return SavedCardRepo(
            bindingId = networkModel.bindingId,
            maskedPan = networkModel.pan,
            paymentBank = PaymentBank.Companion.fromCode(networkModel.bankName),
            paymentSystem = networkModel.paymentSystem,
            isSbolPaymentWay = networkModel.paymentWay == "SBRF_SBOL"
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        // Any other NetworkModel type throws ClassCastException.
        return toSavedCard(model as SavedCardApi)
    }
}
