/*
 * Shows the SMS confirmation code screen and tries to fill the code in automatically through an
 * SMS consent flow. A broadcast receiver lives as long as the screen is in composition and waits
 * for the retriever's result. On success it launches an intent through an activity-result
 * launcher, and that launcher's callback pulls the digits out of the message and sends them to the
 * view model. Everything visible comes from the view model's state, and typed input goes to the
 * view model as events. Each failure or timeout path reopens the keyboard so the user can type the
 * code by hand.
 */
package ru.sylalio.lanmenix.auth.smsconfirmation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ui.input.code.OtpInputField

import app.auth.sms.SmsConfirmationEvent

import app.resources2.StringRes

import ru.sylalio.msadapter.common.api.Status
import ru.sylalio.msadapter.common.api.StatusCodes

import app.hms.HmsCapability

import com.google.android.gms.auth.api.phone.SmsRetriever

import lo0.SmsRetrieverFacade

import theme.EColors
import theme.EFonts

import typography.font03w700
import typography.font06w700
import typography.font08w700
import typography.font09w700
import typography.font11w700

import app.ui.compose.showIf
import app.ui.compose.noRippleClick as appClickable

import auth.phone.PhoneConfirmViewModel as SmsConfirmationViewModel

/**
 * Returns false for any intent carrying a URI grant flag; for example,
 * FLAG_GRANT_READ_URI_PERMISSION alone is enough, whatever the target. Otherwise it returns true
 * when no activity resolves or when the resolving activity is in another package, so an intent
 * pointing back into this app is rejected. An unresolved intent passes here, and launching it then
 * lands in the ActivityNotFoundException catch below.
 */
private fun isExternalConsentIntent(context: Context, intent: Intent): Boolean {
    val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
    if ((intent.flags and grantFlags) != 0) return false
    val component = intent.resolveActivity(context.packageManager)
    return component == null || component.packageName != context.packageName
}

@Composable
fun SmsConfirmationScreen(
    viewModel: SmsConfirmationViewModel
) {
    val state by viewModel.state.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // Keyed on state.code, so the local text resets whenever the view model publishes a new code,
    // such as after OnSmsCodeReceived. Between those changes, typing in the field updates it
    // locally.
    var smsCode by remember(state.code) { mutableStateOf(state.code) }
    val startActivityForResult = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val message = result.data?.getStringExtra(SmsRetrieverFacade.messageExtra)
            // Keep only the first four digits of the received message
            val code = message
                ?.replace(Regex("[^0-9]"), "")
                ?.take(4)
                .orEmpty()
            viewModel.onEvent(SmsConfirmationEvent.OnSmsCodeReceived(code))
        } else {
            viewModel.onEvent(SmsConfirmationEvent.ErrorOnSmsRead)
            keyboardController?.show()
        }
    }

    // Runs once when the screen first composes, so the OTP field starts focused with the keyboard
    // up.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // Keyed on Unit, so the receiver is registered once with the context captured at that point.
    // It stays registered until the screen leaves composition.
    DisposableEffect(Unit) {
        val smsVerificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (SmsRetrieverFacade.retrievedAction == intent.action) {
                    intent.extras?.let { bundle ->
                        val status = Status.fromValue(bundle.get(SmsRetrieverFacade.statusExtra))
                        // A null status, or any code other than success or timeout, matches no
                        // branch and the broadcast is ignored.
                        when (status?.statusCode) {
                            StatusCodes.success -> {
                                // When HmsCapability reports it is available, an action-based
                                // intent is built that carries the message text under "sms".
                                // Otherwise the consent intent from the extras is used only if
                                // isExternalConsentIntent accepts it. A null result launches
                                // nothing.
                                val messageIntent: Intent? = if (HmsCapability.isAvailable()) {
                                    Intent().apply {
                                        action = "service.to.activity.transfer"
                                        putExtra("sms", bundle.getString(SmsRetrieverFacade.messageExtra))
                                    }
                                } else {
                                    bundle.getParcelable<Intent>(SmsRetrieverFacade.consentIntentExtra)
                                        ?.takeIf { isExternalConsentIntent(context, it) }
                                }
                                if (messageIntent != null) {
                                    // A launch that finds no handling activity falls back to the
                                    // same error-and-keyboard path as a failed result.
                                    try {
                                        startActivityForResult.launch(messageIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        viewModel.onEvent(SmsConfirmationEvent.ErrorOnSmsRead)
                                        keyboardController?.show()
                                    }
                                }
                            }

                            // On timeout no code will arrive, so only the keyboard is shown and no
                            // error event is sent.
                            StatusCodes.timeout -> {
                                keyboardController?.show()
                            }
                        }
                    }
                }
            }
        }
        val filter = IntentFilter(SmsRetrieverFacade.retrievedAction)
        // From API 33, a runtime-registered receiver must declare whether it is exported.
        // SEND_PERMISSION limits delivery to senders that hold that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                smsVerificationReceiver,
                filter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        // Listening starts only after the receiver is registered, so the result broadcast cannot
        // arrive before there is something to catch it. If createClient returns null, no listening
        // starts and the user has to type the code.
        SmsRetrieverFacade
            .createClient(context)
            ?.startSmsUserConsent(null)

        // Unregisters with the same context used to register, which avoids leaking the receiver
        // after the screen is gone.
        onDispose {
            context.unregisterReceiver(smsVerificationReceiver)
        }
    }

    Box {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
        ) {
            // This progress indicator sits at the top of the column and is shown while
            // state.isLoading is set.
            showIf(visible = state.isLoading) {
                CircularProgressIndicator(
                    color = EColors.action
                )
            }
            Text(
                text = state.suptitle,
                color = EColors.surface,
                style = EFonts.font11w700,
                modifier = Modifier.padding(top = 52.dp)
            )
            Box(
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // The phone number and the resend link use opposite conditions, so exactly one of
                // them occupies this slot.
                showIf(visible = state.isPhoneNumberVisible) {
                    Text(
                        text = state.phoneNumber,
                        color = EColors.surface,
                        style = EFonts.font03w700
                    )
                }
                showIf(visible = !state.isPhoneNumberVisible) {
                    Text(
                        text = stringResource(StringRes.sendSmsAgain),
                        color = EColors.action,
                        style = EFonts.font06w700,
                        modifier = Modifier
                            .appClickable(
                                onClick = { viewModel.onEvent(SmsConfirmationEvent.SendSmsAgainClick) }
                            )
                    )
                }
            }
            // The local text is updated before the event is sent, so the field shows each
            // keystroke right away. The keyboard is hidden once every cell is filled.
            OtpInputField(
                otpText = smsCode,
                isError = state.hasError,
                onOtpModified = { value, isFilled ->
                    smsCode = value
                    viewModel.onEvent(SmsConfirmationEvent.OnSmsTextChanged(value))
                    if (isFilled) {
                        keyboardController?.hide()
                    }
                },
                modifier = Modifier
                    .padding(top = 58.dp)
                    .focusRequester(focusRequester)
            )
            showIf(visible = state.hasError) {
                Text(
                    text = stringResource(StringRes.wrongCodeError),
                    color = EColors.error,
                    style = EFonts.font09w700,
                )
            }
            // The weighted spacer takes up the leftover height, which pushes the change-number
            // link to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            showIf(visible = state.isConfirmationDataVisible) {
                Text(
                    text = stringResource(StringRes.changePhoneNumber),
                    style = EFonts.font08w700,
                    color = EColors.action,
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .appClickable(
                            onClick = { viewModel.onEvent(SmsConfirmationEvent.ChangePhoneNumberClick) }
                        )
                )
            }
        }
        // Drawn inside the outer Box after the column, so this indicator overlays the content
        // while confirmation is in progress.
        showIf(
            visible = state.isConfirming
        ) {
            CircularProgressIndicator(
                color = EColors.actionLight
            )
        }
    }
}
