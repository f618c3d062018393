/*
 * Drives the SMS code screen: each event goes through onAction, which starts a confirmation flow,
 * submits a typed or read code, asks for a new code, or turns an outcome event into a one-off
 * effect for the UI. PrepareInitialState has to come first, since it stores the phone, the mode
 * and the expected code length that later steps read from the screen state. A full-length code
 * reaches the repository by one of three paths chosen by the mode: direct authorization,
 * verification followed by a profile edit, or verification alone. Results come back as dispatched
 * events or as a delayed wrong-code state, and one countdown timer drives the resend countdown.
 */
package auth.phone

import android.os.CountDownTimer
import analytics.AnalyticsLogger
import app.auth.sms.SmsConfirmationEvent
import app.auth.sms.SmsConfirmationScreenState
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.format.errorMessageOf
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import smsconfirmationcontract.SmsConfirmationEffect

/**
 * Keeps only the mode and the resend timer as its own fields; all other screen data lives in the
 * state passed to the base class and changed through updateState.
 */
class PhoneConfirmViewModel(
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val analyticsLogger: AnalyticsLogger
) : StateViewModel<SmsConfirmationScreenState, SmsConfirmationEvent, SmsConfirmationEffect>(SmsConfirmationScreenState()) {

    /**
     * At most one timer is kept: each start cancels the previous one, and onCleared cancels it as
     * well.
     */
    private var resendTimer: CountDownTimer? = null
    /**
     * Stays AUTHORIZATION until PrepareInitialState sets the real mode; submitCode,
     * isWbAuthEnabled and the visibility flags all read it.
     */
    private var confirmationMode: AuthModulePhoneConfirmationMode = AuthModulePhoneConfirmationMode.AUTHORIZATION

    /** The name the code screen's composable (SmsConfirmationScreenKt) sends its events under. */
    fun onEvent(event: SmsConfirmationEvent) = onAction(event)

    override fun onAction(action: SmsConfirmationEvent) {
        when (action) {
            is SmsConfirmationEvent.PrepareInitialState -> {
                startConfirmation(
                    phone = action.phone,
                    mode = action.mode,
                    isCodeSend = action.isCodeSend
                )
            }

            is SmsConfirmationEvent.OnSmsCodeReceived -> {
                // Writes the received code into otpText before submitting it, so the field shows
                // what was read from the SMS.
                scope.launch {
                    updateState { copy(otpText = action.code) }
                    submitCode(action.code)
                }
            }

            is SmsConfirmationEvent.OnSmsTextChanged -> {
                // Every text change lands here; submitCode does nothing with the text until it
                // reaches the expected length.
                submitCode(action.otp)
            }

            // The phone comes from PrepareInitialState; before that event it is empty and the
            // click does nothing.
            SmsConfirmationEvent.SendSmsAgainClick -> {
                val phone = currentState().phone
                if (phone.isEmpty()) {
                    return
                }
                requestCode(phone)
            }

            is SmsConfirmationEvent.ChangePhoneNumberClick -> {
                emitValue(SmsConfirmationEffect.NavigateBack)
            }

            is SmsConfirmationEvent.StartSyncServiceEventSms -> {
                emitValue(SmsConfirmationEffect.CloseAuth)
            }

            is SmsConfirmationEvent.RequestCodeErrorEventSms -> {
                emitValue(SmsConfirmationEffect.ShowErrorMessage)
            }

            is SmsConfirmationEvent.ErrorOnSmsRead -> {
                emitValue(SmsConfirmationEffect.ShowGenericError)
            }

            is SmsConfirmationEvent.ErrorEventSms -> {
                emitValue(SmsConfirmationEffect.ShowMessage(action.errorMessage))
            }

            is SmsConfirmationEvent.SmsSuccessEvent.SuccessConfirmation -> {
                emitValue(SmsConfirmationEffect.Result.Confirmed(action.phone))
            }

            is SmsConfirmationEvent.SmsSuccessEvent.SuccessSmsChecking -> {
                emitValue(SmsConfirmationEffect.Result.ConfirmedAlt(action.smsCode))
            }
        }
    }

    private fun startConfirmation(
        phone: String,
        mode: AuthModulePhoneConfirmationMode,
        isCodeSend: Boolean
    ) {
        startResendTimer(isCodeSend)
        // The mode is stored before the state update because isWbAuthEnabled reads it: with the
        // flag on, AUTHORIZATION expects 6 digits, and any other case expects 4.
        confirmationMode = mode
        updateState {
            copy(
                phone = phone,
                otpLength = if (isWbAuthEnabled()) 6 else 4,
                isSmsCheckTitleVisible = confirmationMode == AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK,
                isChangePhoneVisible = confirmationMode != AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK
            )
        }

        // In the SMS-check mode a code is requested at once; when that request ends, requestCode
        // restarts the timer at a full minute, replacing the one started above.
        if (mode == AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK) {
            requestCode(phone)
        }
    }

    private fun submitCode(code: String) {
        updateState {
            copy(isWrongCode = false)
        }
        // Input of any other length only clears the wrong-code flag; with otpLength 4, "123" stops
        // here while "1234" goes to the branch for the current mode.
        if (code.length == currentState().otpLength) {
            when (confirmationMode) {
                AuthModulePhoneConfirmationMode.AUTHORIZATION -> {
                    authorize(code)
                }
                AuthModulePhoneConfirmationMode.PHONE_CONFIRMATION, AuthModulePhoneConfirmationMode.PHONE_MODIFICATION -> {
                    verifyCode(code) { verifiedCode ->
                        editPhone(verifiedCode)
                    }
                }
                AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK -> {
                    verifyCode(code) { verifiedCode ->
                        dispatch(SmsConfirmationEvent.SmsSuccessEvent.SuccessSmsChecking(verifiedCode))
                    }
                }
            }
        }
    }

    /**
     * Clears the entered code and shows loading; success and failure both hide loading and restart
     * the 60-second timer, and a failure also dispatches RequestCodeErrorEventSms, which onAction
     * turns into ShowErrorMessage.
     */
    private fun requestCode(phone: String) {
        analyticsLogger.logCodeRequest()
        updateState {
            copy(
                otpText = "",
                isLoading = true
            )
        }
        scope.launch {
            val userRequestCodeApi = UserRequestCodeApi(
                phone = phone,
                forceSms = true
            )
            repoUser.requestSmsCode(userRequestCodeApi, isWbAuthEnabled()).fold(
                onSuccess = {
                    updateState { copy(isLoading = false) }
                    startResendTimer()
                },
                onFailure = {
                    updateState { copy(isLoading = false) }
                    startResendTimer()
                    dispatch(SmsConfirmationEvent.RequestCodeErrorEventSms)
                }
            )
        }
    }

    /**
     * Success dispatches StartSyncServiceEventSms, which onAction emits as CloseAuth; isLoading is
     * not reset on that path.
     */
    private fun authorize(code: String) {
        val phone = currentState().phone
        if (phone.isEmpty()) {
            return
        }
        val authByCodeApi = UserAuthCodeApi(phone, code)
        updateState { copy(isLoading = true) }
        analyticsLogger.logAuthStart()
        scope.launch {
            repoUser.authWithCode(authByCodeApi).fold(
                onSuccess = {
                    dispatch(SmsConfirmationEvent.StartSyncServiceEventSms)
                    scope.launch(Dispatchers.IO) {
                        // Analytics are flushed on the IO dispatcher half a second after the
                        // success event is dispatched, in a separate coroutine so the event is not
                        // held up.
                        delay(500L)
                        analyticsLogger.flush()
                    }
                },
                onFailure = { throwable ->
                    val errorText = (throwable as? Exception)?.errorMessageOf(fallback = "") ?: ""
                    analyticsLogger.logError(errorText)
                    showError(errorText)
                }
            )
        }
    }

    /**
     * Shared by the confirmation, modification and SMS-check modes: on success the callback gets
     * the same code, and on failure the screen shows the wrong-code state with no message.
     */
    private fun verifyCode(code: String, onSuccess: (String) -> Unit) {
        val phone = currentState().phone
        if (phone.isEmpty()) {
            return
        }
        updateState { copy(isLoading = true) }
        scope.launch {
            repoUser.verifyCode(phone, code).fold(
                onSuccess = {
                    onSuccess(code)
                },
                onFailure = {
                    showError()
                }
            )
        }
    }

    /**
     * Saves the phone on the profile, sending the verified code together with the current user's
     * name and email and an empty fourth field; success dispatches SuccessConfirmation, which
     * onAction emits as Result.Confirmed with the phone.
     */
    private fun editPhone(code: String) {
        val phone = currentState().phone
        if (phone.isEmpty()) {
            return
        }
        val user = repoUser.currentUser()
        scope.launch {
            val userEditApi = UserEditApi(
                user.name,
                phone,
                user.email,
                "",
                code
            )
            repoUser.editUser(userEditApi).fold(
                onSuccess = {
                    dispatch(SmsConfirmationEvent.SmsSuccessEvent.SuccessConfirmation(phone))
                },
                onFailure = {
                    showError()
                }
            )
        }
    }

    /**
     * True only when the remote flag is on and the mode is AUTHORIZATION; it decides both the code
     * length and the flag passed with the code request.
     */
    private fun isWbAuthEnabled(): Boolean {
        return remoteConfig.isEnabled(RemoteConfigKey.RC_IS_WB_AUTH_ENABLE) &&
            confirmationMode == AuthModulePhoneConfirmationMode.AUTHORIZATION
    }

    /**
     * A call with no argument starts a full 60 000 ms countdown; only startConfirmation passes its
     * isCodeSend value, so that is the only place a true value can come from.
     */
    private fun startResendTimer(isCodeSend: Boolean = false) {
        val smsRequestData = repoUser.lastSmsRequestData()
        // When the code was already sent, continue with the lock time left from that request
        val timerMillis = if (isCodeSend) {
            smsRequestData.remainingLockTime()
        } else {
            60 * 1000L
        }

        updateState {
            copy(isTimerVisible = true)
        }

        // Cancelling first keeps a replaced timer from ticking into the same state alongside the
        // new one.
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(timerMillis, 1000L) {
            override fun onFinish() {
                updateState {
                    copy(isTimerVisible = false)
                }
            }

            // Runs once a second and shows minutes and seconds, each modulo 60; 65 000 ms left
            // gives 01:05 after the prefix text.
            override fun onTick(millisUntilFinished: Long) {
                val formatted = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                )
                updateState {
                    copy(timerText = "Новый код через  $formatted")
                }
            }
        }.also { timer ->
            timer.start()
        }
    }

    /**
     * After a one-second delay, marks the code wrong and hides loading; a non-blank message is
     * also dispatched as ErrorEventSms, which onAction emits as ShowMessage.
     */
    private fun showError(message: String = "") {
        scope.launch(Dispatchers.IO) {
            delay(1000L)
            updateState { copy(isWrongCode = true, isLoading = false) }
            if (message.isNotBlank()) {
                dispatch(SmsConfirmationEvent.ErrorEventSms(message))
            }
        }
    }

    /**
     * Cancelling here stops onTick and onFinish from changing the state after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        resendTimer?.cancel()
        resendTimer = null
    }

    companion object
}
