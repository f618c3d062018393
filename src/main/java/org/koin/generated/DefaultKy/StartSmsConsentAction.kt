/*
 * Registers an activity-result launcher for SMS consent, then starts Play services SMS user
 * consent for one sender; call it before the activity is started, since registerForActivityResult
 * requires that.
 */
package org.koin.generated.DefaultKy

import androidx.activity.ComponentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import contract.StartActivityForResultContract
import sid.sdk.auth.R

fun startSmsConsentAction(activity: ComponentActivity) {
    // The launcher is stored globally so the consent intent can be started later
    GlobalState.smsConsentLauncher = activity.registerForActivityResult(
        StartActivityForResultContract(),
        GlobalState.smsConsentListener::onSmsConsentResult
    )
    val client = SmsRetriever.getClient(activity)
    val senderEncoded = activity.getString(R.string.sms_sender)
    // The resource holds the sender Base64-encoded, so it is decoded before use.
    val senderDecoded = senderEncoded.decodeBase64OrEmpty()
    client.startSmsUserConsent(senderDecoded)
}
