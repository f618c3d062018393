package ru.sylalio.lanmenix.auth.smsconfirmation

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.SoftwareKeyboardController
import errorlogging.ErrorLogger
import mobileservices.HmsCapability
import ru.sylalio.msadapter.common.api.Status
import ru.sylalio.msadapter.common.api.StatusCodes
import app.auth.sms.SmsConfirmationEvent
import smsretriever.SmsRetriever

internal class SmsVerificationReceiver(
    private val onAction: (SmsConfirmationEvent) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.smsRetrievedAction != intent.action) return
        val extras = intent.extras ?: return
        when (Status.fromValue(extras.get(SmsRetriever.extraStatus))?.statusCode) {
            StatusCodes.successCode -> {
                val intent = extras.requestApiIntent()
                if (intent != null) {
                    try {
                        launcher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        ErrorLogger.log(e)
                        onAction(SmsConfirmationEvent.ErrorOnSmsRead)
                        keyboardController?.hide()
                    }
                }
            }
            StatusCodes.failureCode -> keyboardController?.hide()
        }
    }

    private fun Bundle.requestApiIntent(): Intent? = if (HmsCapability.hmsNotAvailable) {
        Intent().apply {
            action = "service.to.activity.transfer"
            putExtra("sms", SmsRetriever.extraSmsMessage)
        }
    } else {
        getParcelable(SmsRetriever.extraConsentIntent)
    }
}
