/*
 * Converts the network description of an installment plan into the repository model. It copies the
 * range bounds and texts and maps each payment through a private extension.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentPaymentRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo
import ru.sylalio.lanmenix.core.network.dto.cart.installment.InstallmentApi
import ru.sylalio.lanmenix.core.network.dto.cart.installment.InstallmentPaymentApi

class InstallmentNetworkRepoMapper : NetworkRepoMapper<InstallmentRepo, InstallmentApi> {
    /**
     * The network price and date become the repository price and date with no conversion or
     * rounding.
     */
    private fun InstallmentPaymentApi.mapInstallmentPayment(): InstallmentPaymentRepo {
        return InstallmentPaymentRepo(price = price, date = date)
    }

    /**
     * Keeps the payment order from the response.
     */
    override fun map(networkModel: InstallmentApi): InstallmentRepo {
        // An empty payment list maps to an empty list.
        with(networkModel) {
            return InstallmentRepo(
                from = from,
                to = to,
                installmentPayment = installmentPayment.map {
                    it.mapInstallmentPayment()
                },
                textCheckout = textCheckout,
                requirements = requirements,
                reference = reference,
            )
        }
    }
}
