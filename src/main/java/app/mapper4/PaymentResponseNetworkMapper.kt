/*
 * Turns a payment-method response from the server into a PaymentResponse repository model.
 * mapResponse translates the payment code and the Google Pay environment through when expressions
 * with no else branch, and sets a missing isSbp to false. It builds a Google Pay config only when
 * the response carries app.android settings. map just delegates to mapResponse.
 */
package app.mapper4

import app.order.repo.GooglePayConfigRepo as GooglePayConfig
import app.order.repo.GooglePayEnvironment
import app.order.repo.PaymentResponse
import app.order.repo.PaymentType
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentEnvironment
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi

internal class PaymentResponseNetworkMapper : NetworkRepoMapper<PaymentResponse, PaymentResponseApi> {

    private fun mapEnvironment(environment: PaymentEnvironment) = when(environment) {
        PaymentEnvironment.PRODUCTION -> GooglePayEnvironment.PRODUCTION
        PaymentEnvironment.TEST -> GooglePayEnvironment.TEST
    }

    /**
     * CASH maps back to COURIER_CASH, which inverts OrderBaseNetworkMapper.mapPaymentType, so a
     * payment code is unchanged after a round trip through both mappers.
     */
    private fun mapPaymentType(api: PaymentTypeApi) = when(api) {
        PaymentTypeApi.CARD -> PaymentType.CARD
        PaymentTypeApi.CASH -> PaymentType.COURIER_CASH
        PaymentTypeApi.PICKUP_PAYMENT -> PaymentType.PICKUP_PAYMENT
        PaymentTypeApi.CORPORATE_BILL -> PaymentType.CORPORATE_BILL
        PaymentTypeApi.BNPL -> PaymentType.BNPL
        PaymentTypeApi.SBP -> PaymentType.SBP
    }

    fun mapResponse(networkModel: PaymentResponseApi): PaymentResponse {
        return PaymentResponse(
            id = networkModel.id,
            code = networkModel.code.let { mapPaymentType(it) },
            name = networkModel.name,
            isSbp = networkModel.isSbp ?: false,
            isAvailable = networkModel.isAvailable,
            message = networkModel.message,
            googlePayConfig = networkModel.app?.android?.let {
                // When app or android is missing, googlePayConfig is null rather than a config
                // with defaults.
                GooglePayConfig(
                    environment = it.environment.let { mapEnvironment(it) },
                    merchant = it.merchant
                )
            }
        )
    }

    override fun map(model: PaymentResponseApi): PaymentResponse {
        return mapResponse(model)
    }

}
