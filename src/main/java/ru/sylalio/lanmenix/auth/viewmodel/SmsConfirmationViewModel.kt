/*
 * Runs the phone SMS-code confirmation screen's state: it requests or reuses a code, counts down
 * until the next one may be sent, and checks the entered code in one of four modes. The view calls
 * init first to set the phone and mode, then forwards entered text to onCodeEntered and resend
 * taps to onSendAgainClick. Results come back through LiveData fields and one-shot Event wrappers,
 * and repository calls run in viewModelScope. A single nested CountDownTimer writes the countdown
 * text and active flag back into this model until it finishes or onDestroy cancels it.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import confirmation.ConfirmationState
import app.App
import params.AnalyticsParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import errors.describe
import java.util.Locale
import java.util.concurrent.TimeUnit
import analytics.Analytics
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import events.Event
import app.resources2.StringRes

class SmsConfirmationViewModel(
        private val repoUser: UserRepository,
        private val app: App,
        private val analytics: Analytics
        ) : ViewModel(), LifecycleObserver {
    /**
     * Holds the only running countdown; startTimer cancels any earlier one before replacing it.
     */
    private var timer: CountDownTimer? = null

    private var mutablePhone: MutableLiveData<String> = MutableLiveData("")
    val phone: LiveData<String> = mutablePhone

    private var mutableTimerActive: MutableLiveData<Boolean> = MutableLiveData()
    val timerActive: LiveData<Boolean> = mutableTimerActive

    private var mutableTimerText = MutableLiveData("")
    val timerText: LiveData<String> = mutableTimerText

    private var mutableLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private var mutableResendAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
    val resendAvailable: LiveData<Boolean> = mutableResendAvailable

    private val mutableState: MutableLiveData<ConfirmationState> = MutableLiveData()
    val state: LiveData<ConfirmationState> = mutableState

    private val mutableShowSmsCodeField: MutableLiveData<Boolean> = MutableLiveData()
    val showSmsCodeField: LiveData<Boolean> = mutableShowSmsCodeField

    private val mutableShowSmsCheck: MutableLiveData<Boolean> = MutableLiveData()
    val showSmsCheck: LiveData<Boolean> = mutableShowSmsCheck

    private val mutableErrorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableResendEvent = MutableLiveData<Event<Unit>>()
    val resendEvent: LiveData<Event<Unit>> = mutableResendEvent

    private val mutableSendAgainEvent = MutableLiveData<Event<Unit>>()
    val sendAgainEvent: LiveData<Event<Unit>> = mutableSendAgainEvent

    private val mutableSuccessEvent = MutableLiveData<Event<Unit>>()
    val successEvent: LiveData<Event<Unit>> = mutableSuccessEvent

    private val mutableNavigateEvent = MutableLiveData<Event<Unit>>()
    val navigateEvent: LiveData<Event<Unit>> = mutableNavigateEvent

    /**
     * Chooses which branch onCodeEntered takes; it stays AUTHORIZATION until init sets it.
     */
    private var mode = AuthModulePhoneConfirmationMode.AUTHORIZATION

    /**
     * The phone is posted, so its value reaches mutablePhone later on the main thread, while mode
     * and the two flags are set at once.
     */
    fun init(phone: String, mode: AuthModulePhoneConfirmationMode) {
        mutablePhone.postValue(phone)
        this.mode = mode
        // The code field and the SMS-check view are exact complements: only PHONE_SMS_CHECK shows
        // the check view instead of the field.
        mutableShowSmsCodeField.value = this.mode != AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK
        mutableShowSmsCheck.value = this.mode == AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK

        // If the repository allows a new request for this phone, a fresh code is requested and the
        // full 60 s countdown starts on success. Otherwise no request is sent, and the countdown
        // resumes from the lock time still left.
        val lastSmsRequest = repoUser.lastSmsRequest()
        if (lastSmsRequest.isAllowSendNewRequest(phone)) {
            viewModelScope.launch {
                when (repoUser.requestCode(UserRequestCodeApi(phone = phone)).toResultData()) {
                    is Success -> startTimer(LIMIT_IN_MILLIS)
                    is Failure -> {
                        // The countdown does not start on a failed request, so timerActive keeps
                        // whatever value it had.
                        mutableErrorMessage.postValue(
                            Event(
                                app.applicationContext.getString(StringRes.requestCodeError)
                            )
                        )
                    }
                    else -> Unit
                }
            }
        } else startTimer(lastSmsRequest.getLeftLockTimeInMills())
    }

    fun emitResendEvent() {
        mutableResendEvent.postValue(Event(Unit))
    }

    /**
     * Sets timerActive to true before the new timer's first tick, so the view can switch to the
     * countdown at once.
     */
    private fun startTimer(timeInMills: Long) {
        mutableTimerActive.value = true
        timer?.cancel()
        timer = null
        timer = PhoneCountDownTimer(timeInMills, this).start()
    }

    /**
     * Any edit hides the resend option again; onError turns it back on after a failed check.
     */
    fun onCodeEntered(text: String) {
        mutableResendAvailable.value = false
        // Submit once the full four-digit code is entered
        if (text.length == 4) {
            // The navigate event is posted before the mode-specific check starts, so it fires
            // whether or not the code turns out valid.
            mutableNavigateEvent.postValue(Event(Unit))
            when (mode) {
                AuthModulePhoneConfirmationMode.AUTHORIZATION -> authByPhone(text)
                AuthModulePhoneConfirmationMode.PHONE_CONFIRMATION, AuthModulePhoneConfirmationMode.PHONE_MODIFICATION -> checkSmsCode(text) { code ->
                    saveConfirmedPhone(code)
                }

                AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK -> checkSmsCode(text) { code ->
                    mutableState.postValue(ConfirmationState.CodeSubmitted(code))
                }
            }
        }
    }

    /**
     * Returns without setting loading if no phone has been stored yet.
     */
    private fun authByPhone(code: String) {
        val phone = mutablePhone.value ?: return

        mutableLoading.value = true
        analytics.sendEvent("login_screen", AnalyticsParam("enter_code"), force = true)

        viewModelScope.launch {
            val response = repoUser.authByCode(
                UserAuthCodeApi(
                    phone = phone,
                    code = code
                )
            ).toResultData()
            // Results other than Success or Failure are ignored, and loading stays true in that
            // case.
            when (response) {
                is Success -> {
                    // The success event is set right away; the navigate event, the Authorized
                    // state and the analytics follow 500 ms later on the main dispatcher.
                    mutableSuccessEvent.value = Event(Unit)
                    viewModelScope.launch(Dispatchers.Main) {
                        delay(500)
                        mutableNavigateEvent.postValue(Event(Unit))
                        mutableState.postValue(ConfirmationState.Authorized)
                        analytics.sendEvent("registration_success", force = true)
                        analytics.sendEvent("login_successful", AnalyticsParam("login_method", "phone"), force = true)
                    }
                }

                is Failure -> {
                    // A missing exception or description gives an empty message, which is still
                    // sent as error_code, but onError then shows no toast-style message.
                    val errorMsg = response.exception?.describe(defaultMessage = "") ?: ""
                    analytics.sendEvent(
                        "login_unsuccessful",
                        AnalyticsParam("login_method", "phone"), AnalyticsParam("error_code", errorMsg),
                        force = true)

                    onError(errorMsg)
                }
                else -> Unit
            }
        }
    }

    /**
     * Requests a new code and always restarts the full 60 s countdown, even when the request
     * fails, so the user cannot retry at once.
     */
    fun onSendAgainClick() {
        val phone = mutablePhone.value ?: return
        analytics.sendEvent("login_screen", AnalyticsParam("resend_code"), force = true)

        mutableSendAgainEvent.postValue(Event(Unit))
        mutableLoading.value = true

        viewModelScope.launch {
            when (repoUser.requestCode(UserRequestCodeApi(phone)).toResultData()) {
                is Success -> {
                    mutableLoading.value = false
                    startTimer(LIMIT_IN_MILLIS)
                }
                is Failure -> {
                    mutableLoading.value = false
                    startTimer(LIMIT_IN_MILLIS)
                    mutableErrorMessage.postValue(
                        Event(
                            app.applicationContext.getString(StringRes.resendCodeError)
                        )
                    )
                }
                else -> Unit
            }

        }
    }

    /**
     * Uses the verifySmsCode result as it is, without toResultData. On success it clears no
     * loading flag itself and leaves that to the callback's follow-up state.
     */
    private fun checkSmsCode(code: String, onSuccess: (String) -> Unit) {
        val phone = mutablePhone.value ?: return

        mutableLoading.value = true

        viewModelScope.launch {
            repoUser.verifySmsCode(phone, code).also {
                when (it) {
                    is Success -> onSuccess(code)
                    is Failure -> onError()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Saves the new phone by editing the current user: the name and email are kept, the fourth
     * field is sent empty and the verified code goes along with it.
     */
    private fun saveConfirmedPhone(code: String) {
        val phone = mutablePhone.value ?: return
        val currentUser = repoUser.getCurrentUser()

        viewModelScope.launch {
            repoUser.editUser(
                UserEditApi(
                    currentUser.name,
                    phone,
                    currentUser.email,
                    "",
                    code
                )
            ).toResultData().also {
                when (it) {
                    is Success -> {
                        // On success the saved phone is reported through the state, which the
                        // screen observes to finish.
                        mutableState.postValue(ConfirmationState.PhoneSaved(phone))
                    }
                    is Failure -> onError()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Waits one second on the main dispatcher before resetting to Idle. This delay holds the
     * loading state briefly after a failure. A blank message only resets the state and posts no
     * error event.
     */
    private fun onError(msg: String = "") {
        viewModelScope.launch(Dispatchers.Main) {
            delay(1000)
            mutableLoading.value = false
            mutableState.postValue(ConfirmationState.Idle)
            mutableResendAvailable.postValue(true)
            if (!msg.isBlank())
                mutableErrorMessage.postValue(Event(msg))
        }
    }

    companion object {
        /**
         * The full countdown is 60,000 ms, and the timer ticks once every 1,000 ms.
         */
        private const val LIMIT_IN_MILLIS = 1000L * 60
        private const val TIMER_INTERVAL = 1000L
    }


    /**
     * Runs only if this model has been added as an observer to a lifecycle; it stops the countdown
     * so no further ticks write into the LiveData fields.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        timer?.cancel()
        timer = null
    }


    /**
     * A nested class, so it can write the outer model's private LiveData fields directly; the
     * model passed in receives every tick.
     */
    class PhoneCountDownTimer(
            millisInFuture: Long,
            private val model: SmsConfirmationViewModel
    ) : CountDownTimer(millisInFuture, TIMER_INTERVAL) {

        override fun onTick(millisUntilFinished: Long) {

            // Formats the time left as minutes and seconds modulo 60. For example, 125000 ms gives
            // 2 minutes and 125 % 60 = 5 seconds, so "02:05", and 59000 ms gives "00:59".
            val sms = String.format(Locale.getDefault(), "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
            model.mutableTimerText.value = model.app.applicationContext.getString(StringRes.getNewCodeIn) + " " + sms
        }

        /**
         * Marks the countdown as finished; the timer text keeps its last value.
         */
        override fun onFinish() {
            model.mutableTimerActive.value = false
        }
    }
}
