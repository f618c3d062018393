/*
 * Converts the network description of installment payment for a cart into the repository model.
 * map copies the scalar fields itself and hands the nested range and the payment list to two
 * private extensions. Those extensions build the matching repository types.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.installment.CartInstallmentPaymentRepo
import ru.sylalio.lanmenix.core.data.model.installment.CartInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.model.installment.CartInstallmentRepo
import ru.sylalio.lanmenix.core.network.dto.cart.installment.CartInstallmentApi
import ru.sylalio.lanmenix.core.network.dto.cart.installment.CartInstallmentPaymentApi
import ru.sylalio.lanmenix.core.network.dto.cart.installment.CartInstallmentRangeApi

class CartInstallmentNetworkRepoMapper :
    NetworkRepoMapper<CartInstallmentRepo, CartInstallmentApi> {
    /**
     * Produces one repository payment for each network payment, in the same order. An empty list
     * gives an empty list.
     */
    private fun List<CartInstallmentPaymentApi>.mapInstallmentPayment(): List<CartInstallmentPaymentRepo> {
        return map {
            CartInstallmentPaymentRepo(
                paymentSum = it.paymentSum,
                paymentDate = it.paymentDate,
            )
        }
    }

    /**
     * Copies both range bounds unchanged, with no check that from is at most to.
     */
    private fun CartInstallmentRangeApi.mapInstallmentRange(): CartInstallmentRangeRepo {
        return CartInstallmentRangeRepo(
            from = from,
            to = to,
        )
    }

    /**
     * Every field keeps its name.
     */
    override fun map(networkModel: CartInstallmentApi): CartInstallmentRepo {
        // installmentRange is dereferenced directly, so this mapper relies on the response
        // carrying a range.
        with(networkModel) {
            return CartInstallmentRepo(
                isCartInstallmentAvailable = isCartInstallmentAvailable,
                installmentRange = installmentRange.mapInstallmentRange(),
                installmentPayment = installmentPayment.mapInstallmentPayment(),
                textCheckout = textCheckout,
                requirements = requirements,
                reference = reference,
            )
        }
    }
}
