/*
 * Receives SMS retriever broadcasts for the confirmation screen. On a success status it takes an
 * intent from the broadcast extras and launches it through the screen's result launcher, which
 * delivers the message back to the screen. If the launch fails, it logs the error, reports
 * ErrorOnSmsRead and hides the keyboard. On a timeout it shows the keyboard so the code can be
 * typed by hand.
 */
package ru.sylalio.lanmenix.auth.smsconfirmation

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.SoftwareKeyboardController
import logging.ErrorLogger
import app.hms.HmsCapability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.auth.sms.SmsConfirmationEvent
import com.google.android.gms.auth.api.phone.SmsRetriever

internal class SmsVerificationReceiver(
    private val onAction: (SmsConfirmationEvent) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras ?: return
        // A missing status, a non-Status value, or any code other than SUCCESS or TIMEOUT leads to
        // no action.
        when ((extras.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val intent = extras.requestApiIntent()
                // If no intent can be obtained, nothing is launched or reported.
                if (intent != null) {
                    try {
                        launcher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        ErrorLogger.logError(e)
                        onAction(SmsConfirmationEvent.ErrorOnSmsRead)
                        keyboardController?.hide()
                    }
                }
            }
            CommonStatusCodes.TIMEOUT -> keyboardController?.show()
        }
    }

    /**
     * When HmsCapability reports availability, an intent is built that carries the message text
     * under "sms"; otherwise, the consent intent from the broadcast extras is returned.
     */
    private fun Bundle.requestApiIntent(): Intent? = if (HmsCapability.isAvailable()) {
        Intent().apply {
            action = "service.to.activity.transfer"
            putExtra("sms", this@requestApiIntent.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
        }
    } else {
        getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
    }
}
