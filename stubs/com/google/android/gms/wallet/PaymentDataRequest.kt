// Stand-in for Google Play services' com.google.android.gms.wallet.PaymentDataRequest (not served here): the request JSON.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): PaymentDataRequest = PaymentDataRequest(json)
    }
}
