// Stand-in for Google Play services SmsRetriever (gms is not served): no Play services here, so no SMS is ever handed over and codes are typed by hand.
package com.google.android.gms.auth.api.phone

import android.content.Context

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
    const val EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
    const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient()
}

/** Listening is asked for and nothing arrives: without Play services no SMS_RETRIEVED broadcast is sent. */
class SmsRetrieverClient {
    fun startSmsRetriever() = Unit

    fun startSmsUserConsent(senderPhoneNumber: String?) = Unit
}
