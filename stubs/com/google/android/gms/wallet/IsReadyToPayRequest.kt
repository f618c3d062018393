// Stand-in for Google Play services' com.google.android.gms.wallet.IsReadyToPayRequest (not served here): the request JSON.
package com.google.android.gms.wallet

class IsReadyToPayRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}
