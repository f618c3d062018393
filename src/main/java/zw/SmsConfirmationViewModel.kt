/*
 * Adapts the built SMS code check to the names its fragment reads. Most streams pass the check's
 * own LiveData straight through, while the exit, keyboard and clear-code events are raised here.
 * The check's success event and its state both feed one mediator, which turns them into a
 * SmsConfirmationState for the view. Callers set whether the code was sent before calling start,
 * then forward code edits and clicks. Lifecycle destruction and clearing both end in the check's
 * onDestroy.
 */
package zw

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.Analytics
import app.App
import confirmation.ConfirmationState
import events.Event
import repository.UserRepository
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ww.SmsConfirmationState

/**
 * The SMS code step of the fragment login, over the built code check
 * ([ru.sylalio.lanmenix.auth.viewmodel.SmsConfirmationViewModel]) under the names its fragment reads.
 */
class SmsConfirmationViewModel(
    repoUser: UserRepository,
    app: App,
    analytics: Analytics
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Most streams below come from this one instance.
     */
    private val check = ru.sylalio.lanmenix.auth.viewmodel.SmsConfirmationViewModel(repoUser, app, analytics)
    private var codeSent = false

    val phoneText: LiveData<String> = check.phone
    val timerText: LiveData<String> = check.timerText
    val timerVisible: LiveData<Boolean> = check.timerActive
    val progressVisible: LiveData<Boolean> = check.loading
    val checkSmsTitleVisible: LiveData<Boolean> = check.showSmsCheck
    /**
     * The wrong-code flag reuses the check's resendAvailable, so it shows exactly when resending
     * is allowed.
     */
    val wrongCodeVisible: LiveData<Boolean> = check.resendAvailable
    /**
     * Nothing in this class changes it, so the change-phone link stays visible.
     */
    val changePhoneVisible: LiveData<Boolean> = MutableLiveData(true)
    val messageEvent: LiveData<Event<String>> = check.errorMessage
    val codeResentEvent: LiveData<Event<Unit>> = check.sendAgainEvent

    private val mutableExitEvent = MutableLiveData<Event<Unit>>()
    val exitEvent: LiveData<Event<Unit>> = mutableExitEvent
    private val mutableShowKeyboardEvent = MutableLiveData<Event<Unit>>()
    val showKeyboardEvent: LiveData<Event<Unit>> = mutableShowKeyboardEvent
    private val mutableClearCodeEvent = MutableLiveData<Event<Unit>>()
    val clearCodeEvent: LiveData<Event<Unit>> = mutableClearCodeEvent

    val confirmationState: LiveData<SmsConfirmationState> = MediatorLiveData<SmsConfirmationState>().apply {
        // A success from the check always reads as an accepted code, whatever the state source
        // last wrote.
        addSource(check.successEvent) { value = SmsConfirmationState.CodeAccepted }
        addSource(check.state) { state ->
            when (state) {
                // The check posts Idle only after a failed code.
                is ConfirmationState.Idle -> {
                    value = SmsConfirmationState.CodeError
                    // Set after the error state, so the view sees CodeError before it is told to
                    // clear the entered digits.
                    mutableClearCodeEvent.value = Event(Unit)
                }
                is ConfirmationState.CodeSubmitted -> value = SmsConfirmationState.Confirmed(state.code)
                is ConfirmationState.PhoneSaved -> value = SmsConfirmationState.Completed(state.phone)
                is ConfirmationState.Authorized -> value = SmsConfirmationState.Completed(check.phone.value.orEmpty())
                // A null state writes nothing, so the last state stays.
                null -> Unit
            }
        }
    }

    /**
     * Only start reads this, so it must be set before start to affect the keyboard.
     */
    fun setCodeSent(sent: Boolean) {
        codeSent = sent
    }

    fun start(phone: String, mode: AuthModulePhoneConfirmationMode) {
        check.init(phone, mode)
        if (codeSent) mutableShowKeyboardEvent.value = Event(Unit)
    }

    fun onCodeChanged(code: String) = check.onCodeEntered(code)

    fun onSendAgainClick() = check.onSendAgainClick()

    fun onChangePhoneClick() {
        mutableExitEvent.value = Event(Unit)
    }

    override fun onDestroy(owner: LifecycleOwner) = check.onDestroy()

    override fun onCleared() = check.onDestroy()
}
