/*
 * Payment action carrying the optional selected payment tool, the BNPL flag and optional bonuses.
 */
package app.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal data class OnPayOnlineAction(
    val selectedPaymentToolInfo: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
    val isBnplEnabled: Boolean,
    val bonuses: Bonuses?
) : PaymentAction()
