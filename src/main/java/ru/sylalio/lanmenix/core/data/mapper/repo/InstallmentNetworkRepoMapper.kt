package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentPaymentRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo
import ru.sylalio.lanmenix.core.network.dto.cart.installment.InstallmentApi
import ru.sylalio.lanmenix.core.network.dto.cart.installment.InstallmentPaymentApi

/**
 * Maps a standalone installment offer whose range bounds sit directly on the model.
 */
class InstallmentNetworkRepoMapper : NetworkRepoMapper<InstallmentRepo, InstallmentApi> {
    /**
     * Renames price to paymentSum and date to paymentDate to match the cart installment payment
     * shape.
     */
    private fun InstallmentPaymentApi.mapInstallmentPayment(): InstallmentPaymentRepo {
        return InstallmentPaymentRepo(paymentSum = price, paymentDate = date)
    }

    /**
     * Keeps the payment order from the response, and renames textCheckout to checkoutText.
     */
    override fun map(networkModel: InstallmentApi): InstallmentRepo {
        with(networkModel) {
            return InstallmentRepo(
                from = from,
                to = to,
                installmentPayment = installmentPayment.map {
                    it.mapInstallmentPayment()
                },
                checkoutText = textCheckout,
                requirements = requirements,
                reference = reference,
            )
        }
    }
}
