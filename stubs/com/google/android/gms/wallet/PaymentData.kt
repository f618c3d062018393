// Stand-in for Google Play services' com.google.android.gms.wallet.PaymentData (not served here): the payment answer as JSON.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData(private val json: String) {

    fun toJson(): String = json

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        /** The answer a payment result intent carries, or null when it holds none. */
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA)?.let(::PaymentData)
    }
}
