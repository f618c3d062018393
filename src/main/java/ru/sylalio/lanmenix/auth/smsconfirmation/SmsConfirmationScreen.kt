/*
 * Shows the SMS confirmation step for a phone number and rebuilds its three arguments from a
 * Parcel. While the screen is in composition, it registers a receiver for SMS consent broadcasts.
 * The consent activity is launched through an activity result launcher, and its result is reduced
 * to digits and sent to the screen model as an event. Effects from the model are collected while
 * the lifecycle is at least STARTED and turned into navigation, toasts, closing auth, or a
 * confirmation result published to the activity router's result buffer. The collector and the
 * dispose hook share codeSentState, so a listener on the result key gets an empty result if the
 * screen goes away unconfirmed.
 */
package ru.sylalio.lanmenix.auth.smsconfirmation

import app.ui.AccessibilityAnnouncer
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.auth4.AuthViewModel as AuthContainerScreenModel
import sync.SyncAction
import authflow.AuthFlow
import navigation.AuthNavigator
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import events.ScreenEvent
import app.navigation.router.RouterState
import routing.compose.activityRouter
import routing.getLocalRouter
import org.koin.compose.koinInject
import resources.R
import navigation.resultbuffer.ResultBuffer
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import navigation.compose.ScreenDisposableEffect
import navigation.ScreenDisposableEffectResult
import navigation.ScreenDisposableEffectScope
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel
import smsconfirmationcontract.SmsConfirmationEffect
import app.auth.sms.SmsConfirmationEvent
import app.auth.sms.SmsConfirmationScreenState
import auth.phone.ScreenContent
import auth.phone.PhoneConfirmViewModel as SmsConfirmationScreenModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.format.ToastHelper

/**
 * Arguments are the phone number, whether a code was already sent, and the confirmation mode as a
 * string; the mode is parsed only when PrepareInitialState is sent.
 */
class SmsConfirmationScreen(
    private val phoneArg: String,
    private val isCodeSendArg: Boolean,
    private val confirmationModeArg: String,
) : SingleStateScreen<SmsConfirmationScreenState, SmsConfirmationEvent, SmsConfirmationEffect, SmsConfirmationScreenModel>() {

    companion object {
        /**
         * Reads fields in the same order writeToParcel writes them: string, int, string. Any
         * nonzero int is true, and a null string throws from the not-null assertion.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmsConfirmationScreen> {
            override fun createFromParcel(parcel: Parcel) = SmsConfirmationScreen(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
            override fun newArray(size: Int) = arrayOfNulls<SmsConfirmationScreen>(size)
        }

        /**
         * With RESULT_OK and data, the message text is stripped of every non-digit and cut to
         * otpLength. For example, "Code: 12-34 56" with otpLength 4 becomes "123456" and then
         * "1234". A missing message extra yields an empty code. Any other outcome reports
         * ErrorOnSmsRead and hides the keyboard.
         */
        private fun handleSmsIntentResult(
            state: SmsConfirmationScreenState,
            onAction: (SmsConfirmationEvent) -> Unit,
            keyboardController: SoftwareKeyboardController?,
            result: ActivityResult,
        ) {
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val smsCode = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    ?.replace("[^0-9]".toRegex(), "")
                    ?.take(state.otpLength) ?: ""
                onAction(SmsConfirmationEvent.OnSmsCodeReceived(smsCode))
            } else {
                onAction(SmsConfirmationEvent.ErrorOnSmsRead)
                keyboardController?.hide()
            }
        }

        /**
         * Registers the receiver with SmsRetriever.SEND_PERMISSION, so only senders holding that
         * permission reach it. The returned ReceiverDisposable unregisters it when the effect
         * leaves composition.
         */
        private fun registerSmsReceiver(
            context: Context,
            onAction: (SmsConfirmationEvent) -> Unit,
            keyboardController: SoftwareKeyboardController?,
            resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            scope: DisposableEffectScope,
        ): DisposableEffectResult {
            val receiver = SmsVerificationReceiver(onAction, keyboardController, resultLauncher)
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // From API 33 the overload with an export flag is used; it is exported because the
            // retriever broadcast comes from another app.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
            }
            // Starts user consent listening only after the receiver is in place, so the
            // SMS_RETRIEVED broadcast has somewhere to land; a null sender does not restrict which
            // sender's message is considered.
            SmsRetriever.getClient(context).startSmsUserConsent(null)
            return ReceiverDisposable(context, receiver)
        }

        /**
         * Nothing happens here at composition; the returned object acts only when the screen
         * effect is disposed.
         */
        private fun observeAuthResultOnDispose(
            codeSentState: MutableState<Boolean>,
            resultBuffer: ResultBuffer,
            scope: ScreenDisposableEffectScope,
        ): ScreenDisposableEffectResult {
            return AuthResultOnDispose(codeSentState, resultBuffer)
        }
    }

    override fun describeContents() = 0

    /**
     * Write order must match CREATOR; the Boolean is stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneArg)
        dest.writeInt(if (isCodeSendArg) 1 else 0)
        dest.writeString(confirmationModeArg)
    }

    @Composable
    override fun RenderState(
        state: SmsConfirmationScreenState,
        uiEffect: SharedFlow<EventWrapper<SmsConfirmationEffect>?>,
        onAction: (SmsConfirmationEvent) -> Unit,
    ) {
        val toastHelper = koinInject<ToastHelper>()
        val logger = koinInject<Logger>()
        val authFlow = koinInject<AuthFlow>()
        // Starts false and is set true by the collector before a confirmed result is published;
        // AuthResultOnDispose reads it to decide whether to emit an empty result.
        val codeSentState: MutableState<Boolean> = remember { mutableStateOf(false) }
        val focusRequester: FocusRequester = remember { FocusRequester() }
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        val context = LocalContext.current
        val containerRouter = getLocalRouter()
        val activityRouter = activityRouter
        // The collector and the dispose hook both use this same buffer and key, so a real or an
        // empty result goes to one flow.
        val resultBuffer = activityRouter.callbacks
        val authViewModel = containerRouter.koinNavigatorScreenModel<AuthContainerScreenModel>()
        // The receiver launches the consent intent through this launcher, and the outcome comes
        // back to handleSmsIntentResult.
        val resultLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            handleSmsIntentResult(state, onAction, keyboardController, result)
        }

        // Runs once per entry into composition. The input is focused and the keyboard is then
        // hidden; the receiver shows the keyboard again on TIMEOUT.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.hide()
            logger.log(ScreenEvent("SmsConfirmationScreen"))
            onAction(
                SmsConfirmationEvent.PrepareInitialState(
                    phoneArg,
                    isCodeSendArg,
                    AuthModulePhoneConfirmationMode.fromString(confirmationModeArg),
                ),
            )
            AccessibilityAnnouncer.announce(
                context,
                context.getString(R.string.send_phone_confirm_code),
            )
        }

        // Keyed on Unit, so the receiver stays registered for the whole time this screen is
        // composed.
        DisposableEffect(Unit) {
            registerSmsReceiver(context, onAction, keyboardController, resultLauncher, this)
        }

        ScreenDisposableEffect(Unit) {
            observeAuthResultOnDispose(codeSentState, resultBuffer, this)
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // repeatOnLifecycle cancels collection below STARTED and restarts it with a new collector
        // when STARTED is reached again; effects are handled only in that window.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect(
                    AuthEffectCollector(
                        containerRouter = containerRouter,
                        toastHelper = toastHelper,
                        context = context,
                        authViewModel = authViewModel,
                        authFlow = authFlow,
                        codeSentState = codeSentState,
                        activityRouter = activityRouter,
                        resultBuffer = resultBuffer,
                    ),
                )
            }
        }

        ScreenContent(state, focusRequester, keyboardController, onAction)
    }

    @Composable
    override fun rememberScreenModel(): SmsConfirmationScreenModel = rememberKoinScreenModel()

    // Sends an empty confirmation result if the screen goes away before a code was confirmed
    private class AuthResultOnDispose(
        private val codeSentState: MutableState<Boolean>,
        private val resultBuffer: ResultBuffer,
    ) : ScreenDisposableEffectResult {
        // Emits ConfirmationResult("") under the same type name and key the collector uses, unless
        // a Confirmed or ConfirmedAlt effect already set the flag; the tryEmit result is ignored.
        override fun dispose() {
            if (!codeSentState.value) {
                resultBuffer.getResultFlow<AuthNavigator.ConfirmationResult>(
                    AuthNavigator.ConfirmationResult::class.java.name,
                    "auth_confirmation_result",
                ).tryEmit(EventWrapper(AuthNavigator.ConfirmationResult("")))
            }
        }
    }

    /**
     * Maps each model effect to exactly one UI action; it keeps no state of its own apart from
     * writing codeSentState.
     */
    private class AuthEffectCollector(
        private val containerRouter: RouterState,
        private val toastHelper: ToastHelper,
        private val context: Context,
        private val authViewModel: AuthContainerScreenModel,
        private val authFlow: AuthFlow,
        private val codeSentState: MutableState<Boolean>,
        private val activityRouter: RouterState,
        private val resultBuffer: ResultBuffer,
    ) : FlowCollector<EventWrapper<SmsConfirmationEffect>?> {
        override suspend fun emit(value: EventWrapper<SmsConfirmationEffect>?) {
            handleEffect(value)
        }

        private suspend fun handleEffect(it: EventWrapper<SmsConfirmationEffect>?) {
            // A null wrapper or null content falls through to the else branch and is ignored.
            when (val content = it?.getContentIfNotHandled()) {
                is SmsConfirmationEffect -> {
                    when (content) {
                        SmsConfirmationEffect.NavigateBack -> containerRouter.state.pop()
                        is SmsConfirmationEffect.ShowErrorMessage ->
                            toastHelper.show(context.getString(R.string.default_error))
                        is SmsConfirmationEffect.ShowMessage ->
                            toastHelper.show(content.text)
                        is SmsConfirmationEffect.ShowGenericError ->
                            toastHelper.show(context.getString(R.string.enable_access))
                        // Tells the auth container model that sync finished before finishing the
                        // auth flow with true.
                        SmsConfirmationEffect.CloseAuth -> {
                            authViewModel.dispatch(SyncAction.Finished)
                            authFlow.finish(true)
                        }
                        is SmsConfirmationEffect.Result.Confirmed -> {
                            // The flag is set before popTopState, so if the pop disposes this
                            // screen, AuthResultOnDispose sees true and skips the empty result;
                            // the real value is emitted after the pop.
                            codeSentState.value = true
                            activityRouter.popTopState()
                            resultBuffer.getResultFlow<AuthNavigator.ConfirmationResult>(
                                AuthNavigator.ConfirmationResult::class.java.name,
                                "auth_confirmation_result",
                            ).tryEmit(
                                EventWrapper(
                                    AuthNavigator.ConfirmationResult(content.value),
                                ),
                            )
                        }
                        is SmsConfirmationEffect.Result.ConfirmedAlt -> {
                            // Handled exactly like Confirmed: set flag, pop, then publish
                            // content.value.
                            codeSentState.value = true
                            activityRouter.popTopState()
                            resultBuffer.getResultFlow<AuthNavigator.ConfirmationResult>(
                                AuthNavigator.ConfirmationResult::class.java.name,
                                "auth_confirmation_result",
                            ).tryEmit(
                                EventWrapper(
                                    AuthNavigator.ConfirmationResult(content.value),
                                ),
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    private class ReceiverDisposable(
        private val context: Context,
        private val receiver: SmsVerificationReceiver,
    ) : DisposableEffectResult {
        /**
         * Pairs with the single registerReceiver call in registerSmsReceiver; this instance must
         * be disposed only once, since unregistering an unknown receiver throws.
         */
        override fun dispose() {
            context.unregisterReceiver(receiver)
        }
    }
}
