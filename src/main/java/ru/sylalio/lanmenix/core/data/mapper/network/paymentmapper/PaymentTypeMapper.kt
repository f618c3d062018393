/*
 * Converts a payment option received from the network into the repository model. It translates the
 * API enums into their repository counterparts and builds a Google Pay configuration only when the
 * response carries Android app settings.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.paymentmapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.payment.GooglePayConfigRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.GooglePayEnvironment
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentType
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentEnvironment
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentTypeApi

internal class PaymentTypeMapper : NetworkRepoMapper<PaymentRepo, PaymentResponseApi> {
    private fun toGooglePayEnvironment(environment: PaymentEnvironment): GooglePayEnvironment =
        when (environment) {
            PaymentEnvironment.PRODUCTION -> GooglePayEnvironment.PRODUCTION
            PaymentEnvironment.TEST -> GooglePayEnvironment.TEST
        }

    /**
     * This is a when expression with no else branch, so adding a constant to PaymentTypeApi stops
     * compilation until it is mapped here. CASH becomes COURIER_CASH, while the other codes keep
     * their names.
     */
    private fun toPaymentTypeRepo(code: PaymentTypeApi): PaymentType =
        when (code) {
            PaymentTypeApi.CARD -> PaymentType.CARD
            PaymentTypeApi.CASH -> PaymentType.COURIER_CASH
            PaymentTypeApi.PICKUP_PAYMENT -> PaymentType.PICKUP_PAYMENT
            PaymentTypeApi.CORPORATE_BILL -> PaymentType.CORPORATE_BILL
            PaymentTypeApi.BNPL -> PaymentType.BNPL
        }

    /**
     * isSbp is compared with true, so both false and null give false.
     */
    override fun map(networkModel: PaymentResponseApi): PaymentRepo =
        PaymentRepo(
            id = networkModel.id,
            code = toPaymentTypeRepo(networkModel.code),
            name = networkModel.name,
            isSbp = networkModel.isSbp == true,
            isAvailable = networkModel.isAvailable,
            message = networkModel.message,
            googlePay = networkModel.app?.android?.let {
                // This config is built only when both app and app.android are non-null; otherwise
                // googlePay is null.
                GooglePayConfigRepo(
                    environment = toGooglePayEnvironment(it.environment),
                    merchant = it.merchant
                )
            }
        )
}
