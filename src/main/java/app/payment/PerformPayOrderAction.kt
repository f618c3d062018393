/*
 * Carries order-payment inputs: the OTP requirement, chosen payment tool, BNPL flag and bonuses,
 * each nullable.
 */
package app.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

data class PerformPayOrderAction(
    val isRequestOTPRequired: Boolean?,
    val selectedPaymentToolInfo: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
    val isBnplEnabled: Boolean?,
    val bonuses: BonusesInfo?,

) : PayResultBase()
