/*
 * Formats the BNPL price shown to the user. When config has a bonus limit and the order amount is
 * non-zero (a missing amount counts as zero), it returns the reduced total plus the full sum;
 * otherwise it returns only the full sum.
 */
package app.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal fun BnplPriceCalculator(
    totalAmount: Long,
    cardsResponse: ListOfCardsResponseBody,
    config: BnplConfig,
): BnplPriceInfo {
    val orderAmount = cardsResponse.orderInfo.orderAmount
    val amount = orderAmount?.amount ?: 0L
    val isZeroAmount = amount == 0L
    val currency = orderAmount?.currency ?: ""

    val bnplLimitPrice = config.bonusLimit
    return if (bnplLimitPrice == null || isZeroAmount) {
        BnplPriceInfo(PriceFormatter.format(totalAmount, currency), null)
    } else {
        val total =
            (totalAmount - bnplLimitPrice * 100L).coerceAtLeast(0)
        BnplPriceInfo(
            total = PriceFormatter.format(total, currency),
            sumWithoutBnpl = PriceFormatter.format(totalAmount, currency)
        )
    }
}
