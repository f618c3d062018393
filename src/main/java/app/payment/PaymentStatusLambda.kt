/*
 * Builds a status value from an amount in minor units, a card list and fee settings. When
 * shouldEnableSPay is true it returns a ResourceText built from the success localization text and
 * the selected card number. Otherwise it formats the amount, reduced by any fee, in the order's
 * currency.
 */
package app.payment

import npi.spay.Bn
import spay.sdk.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PaymentStatusLambda constructor(
    val featureFlags: HelperManager,
    val sdkConfigHolder: SPaySdkConfigRepository,
    val cardSelector: SPayStorage
) : suspend (Long?, ListOfCardsResponseBody?, FeeSettings) -> Any? {
    override suspend operator fun invoke(
        amountMinor: Long?,
        cardList: ListOfCardsResponseBody?,
        feeSettings: FeeSettings
    ): Any? {
        // A null amount returns null before any flag or config is read.
        amountMinor ?: return null

        if (featureFlags.shouldEnableSPay()) {
            val resourceId = R.string.spay_card_number_pattern_success_payment
            // A missing sdkConfig throws Bn.a.
            val sdkConfig = (sdkConfigHolder as SPaySdkConfigRepositoryImpl).sdkConfig ?: throw Bn.a
            val successEnableSPayText = sdkConfig.localization.successEnableSPay
            val toolCardNumber = (cardSelector as SPayStorageImpl).currentState().selectedTool?.cardNumber.orEmpty()
            val args = arrayOf<Any?>(successEnableSPayText, toolCardNumber)
            return ResourceText(resourceId, n_2.a1(args))
        }

        val fee = feeSettings.fee
        val adjustedAmount = fee?.let {
            // The fee is scaled by 100 before subtracting; for example, an amount of 5000 with a
            // fee of 3 passes 4700 to h_2.g.
            h_2.g(amountMinor - 100L * it, 0L)
        } ?: amountMinor

        // A missing order currency falls back to an empty string.
        return NumberUtils.formatAmount(adjustedAmount, cardList?.orderInfo?.orderAmount?.getCurrency().orEmpty())
    }
}
