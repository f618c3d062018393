/*
 * Parses received PaymentData with the fragment's googlePayHelper and submits the result to its
 * order model.
 */
package ru.sylalio.lanmenix.checkout

import com.google.android.gms.wallet.PaymentData

internal class PaymentDataHandler(
    private val fragment: ABTestCheckoutOrderFragment,
) : (PaymentData) -> Unit {
    override fun invoke(paymentData: PaymentData) {
        val model = fragment.orderModel
        val helper = fragment.googlePayHelper
        // A null helper submits null.
        model.submitPaymentResult(helper?.parse(paymentData))
    }
}
