/*
 * Runs the registration and login screen: it exposes LiveData and SharedFlow streams that the view
 * observes, and methods the view calls for email login, Sber ID clicks, SSO login and Sber
 * deep-link results. The email and password inputs drive the continue-button state, and the
 * waiting and agreement flags combine into uiState. Sber results split on the repository's
 * deep-link-expected flag. When the flag is set, the deep link's code and result are parsed, then
 * checkUser decides between syncAccount and a SberUserEvent. Otherwise the link goes to
 * dalbeNexManager and its result is emitted on sberIdResultFlow. Approvals are saved to the
 * repository before submit, email login and finishing a Sber flow.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.util.Date
import kotlinx.coroutines.Dispatchers
import errors.toErrorMessage
import validation.EmailValidator
import validation.PasswordValidator
import uistate.UiState
import analyticsparams.AnalyticsParam
import deeplink.DeepLink
import sberid.SberIdFacade
import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag
import sberresult.SberFailure
import sberresult.SberResult
import sberresult.SberSuccess
import analytics.Analytics
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.user.User
import ru.sylalio.lanmenix.core.data.model.user.UserApprovals
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi
import event.Event
import utils.combineWith
import utils.mutableEventFlow
import ru.sylalio.lanmenix.core.data.mapper.toResultData

/**
 * The repository holds the state that the Sber methods read and write: the session, the approvals,
 * the SSO flag, the auth timestamp and the deep-link-expected flag.
 */
class RegistrationViewModel(
    deepLink: DeepLink?,
    private val userRepo: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val analytics: Analytics,
    private val dalbeNexManager: SberIdFacade,
    private val mapperStrategy: MapperStrategy,
) : BaseRegistrationViewModel() {
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Gets one event per finishSberFlow call, sent with tryEmit from both the main thread and
     * coroutines.
     */
    private val _navigationChannel = mutableEventFlow<Event<Unit>>()
    val navigationEvents: SharedFlow<Event<Unit>> = _navigationChannel.asSharedFlow()

    /**
     * A null deepLink gives a flow that completes without emitting, and a non-null one gives a
     * flow of exactly that one link.
     */
    val deepLinks: Flow<DeepLink> = deepLink?.let { flowOf(it) } ?: flowOf()

    private val _sberIdEnabled = MutableLiveData<Boolean>()
    /**
     * Null counts as disabled for availability and as not loading for the loading flag. For
     * example, availability true with loading never set shows the button, and setting loading to
     * true hides it.
     */
    val showSberIdButton: LiveData<Boolean> =
        _sberIdEnabled.combineWith(_isLoading) { sberEnabled, loading ->
            sberEnabled == true && loading != true
        }

    val userInput: MutableLiveData<String> = MutableLiveData()

    private val _isWaitingCheckbox = MutableLiveData<Boolean>()

    /**
     * Null inputs become false, so before either source is set the state is UiState(false, false).
     */
    val uiState: LiveData<UiState> = _isWaitingCheckbox.combineWith(agreementChecked) { waiting, agreed ->
        UiState(waiting == true, agreed == true)
    }

    private val _messages = MutableLiveData<Event<String>>()
    val messages: LiveData<Event<String>> = _messages

    private val _closeEvents = MutableLiveData<Event<Unit>>()
    val closeEvents: LiveData<Event<Unit>> = _closeEvents

    private val _resultMessages = MutableLiveData<Event<Pair<Boolean, String>>>()
    val resultMessages: LiveData<Event<Pair<Boolean, String>>> = _resultMessages

    private val _showErrorState = MutableLiveData<Boolean>()
    val showErrorState: LiveData<Boolean> = _showErrorState

    private val _resetEvents = MutableLiveData<Event<Unit>>()
    val resetEvents: LiveData<Event<Unit>> = _resetEvents

    /**
     * Starts false so the button stays disabled until both inputs have passed validation, and it
     * is also gated by agreementChecked.
     */
    private val _buttonEnabledState = MutableLiveData<Boolean>(false)
    val buttonEnabledState: LiveData<Boolean> = _buttonEnabledState.combineWith(agreementChecked) { canContinue, agreed ->
        canContinue == true && agreed == true
    }

    /**
     * Written from the remote flag in updateConfigs and kept separate from _sberIdEnabled, which
     * comes from the repository.
     */
    private val _sberIdEnabledState = MutableLiveData<Boolean>(false)
    val sberIdEnabledState: MutableLiveData<Boolean> = _sberIdEnabledState

    private val _sberIdResultFlow = mutableEventFlow<Event<SberResult>>()
    val sberIdResultFlow: SharedFlow<Event<SberResult>> = _sberIdResultFlow.asSharedFlow()

    private val _uiEventChannel = mutableEventFlow<Event<UiEvent>>()
    val authEventFlow: SharedFlow<Event<UiEvent>> = _uiEventChannel.asSharedFlow()

    val resultEvents: MutableLiveData<Event<Unit>> = MutableLiveData()

    val emailInput = MutableLiveData<String>()
    val passwordInput = MutableLiveData<String>()

    /**
     * Every new value of either input recomputes the button state, so the button follows the
     * current email and password.
     */
    init {
        emailInput.observeForever { updateButtonState() }
        passwordInput.observeForever { updateButtonState() }
    }

    sealed interface UiEvent {
        object EmptyEvent : UiEvent
        class SberUserEvent(val sberUser: SberUserApi) : UiEvent
        class ErrorEvent(val error: Throwable? = null) : UiEvent
    }

    /**
     * Stores the new waiting state first, but compares against the previous one. A reset event
     * fires only on a change from not-checked to checked while agreement is not confirmed. For
     * example, old null, new true, agreement false fires a reset, while old true, new true does
     * not.
     */
    val onSberIdClick: (Boolean) -> Unit = { isChecked ->
        val oldValue = _isWaitingCheckbox.value
        _isWaitingCheckbox.value = isChecked
        if (isChecked && agreementChecked.value != true && oldValue != true) {
            _resetEvents.value = Event(Unit)
        }
    }

    /**
     * Returns null if either query parameter is missing. Success needs the result to equal the
     * constant exactly, so code "abc" with result "success" in lowercase gives ("abc", false).
     */
    private fun parseSberResult(deepLink: DeepLink): Pair<String, Boolean>? {
        val code = deepLink.getQueryParameter(DEEPLINK_SBER_CODE) ?: return null
        val result = deepLink.getQueryParameter(DEEPLINK_SBER_RESULT) ?: return null
        return Pair(code, result == DEEPLINK_SBER_SUCCESS)
    }

    /**
     * Both validators must pass, and they receive the current values, which may still be null.
     */
    private fun updateButtonState() {
        _buttonEnabledState.value = EmailValidator.isValid(emailInput.value) && PasswordValidator.isValid(passwordInput.value)
    }

    /**
     * Does nothing unless there is input and uiState reports complete. Approvals are stored before
     * the message is posted.
     */
    fun submitIfValid() {
        val currentInput = userInput.value
        if (currentInput != null && uiState.value?.isComplete() == true) {
            saveUserApprovals()
            _messages.value = Event(currentInput)
        }
    }

    fun showLoading() {
        _isLoading.value = true
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    /**
     * Reloads both Sber sources on each resume, so the button can appear or hide after the remote
     * flag or availability changes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateConfigs() {
        _sberIdEnabledState.value = remoteConfig.getBoolean(RemoteFlag.FRC_IS_SBERID_ENABLED)
        _sberIdEnabled.value = userRepo.isSberIdAvailable()
    }

    /**
     * The !! reads take the same values the validators just accepted. Approvals are saved and
     * loading is turned on before the request starts.
     */
    fun loginByEmail() {
        if (EmailValidator.isValid(emailInput.value) && PasswordValidator.isValid(passwordInput.value)) {
            val userInput = UserAuthEmailApi(
                email = emailInput.value!!,
                password = passwordInput.value!!,
            )
            saveUserApprovals()
            setLoading(true)
            viewModelScope.launch {
                when (val result = userRepo.loginByEmail(userInput).toResultData()) {
                    is Success -> {
                        // Only the failure branch calls setLoading(false), so on success the
                        // loading flag stays as it is.
                        _resultMessages.value = Event(true to "")
                        _showErrorState.value = false
                        analytics.logEvent(
                            KEY_LOGIN_SUCCESS,
                            arrayOf(AnalyticsParam(KEY_LOGIN_METHOD, VALUE_LOGIN_WITH_EMAIL)),
                            sendToAll = true
                        )
                    }
                    is Failure -> {
                        // A null exception or an unmapped error gives an empty message. The error
                        // state is shown only when the message is not blank, but the failure
                        // result is always posted.
                        val errorMessage = result.exception?.toErrorMessage(fallback = "") ?: ""
                        _resultMessages.value = Event(false to errorMessage)
                        if (errorMessage.isNotBlank()) {
                            _showErrorState.value = true
                        }
                        setLoading(false)
                        // The error message also serves as the error-code parameter, so an
                        // unmapped failure is logged with an empty code.
                        analytics.logEvent(
                            KEY_LOGIN_SUCCESS_FAILED,
                            arrayOf(
                                AnalyticsParam(KEY_LOGIN_METHOD, VALUE_LOGIN_WITH_EMAIL),
                                AnalyticsParam(KEY_ERROR_CODE, errorMessage)
                            ),
                            sendToAll = true
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only a click on the user's Sber ID button clears the SSO flag, stores the auth time and logs
     * the two click events. Every call saves approvals and sends one navigation event.
     */
    fun finishSberFlow(isUserButtonSberIdClick: Boolean) {
        if (isUserButtonSberIdClick) {
            userRepo.setSsoLogin(false)
            userRepo.saveAuthTimestamp(Date().time)

            analytics.logEvent(
                event = KEY_AUTH,
                params = arrayOf(
                    AnalyticsParam(KEY_CLICK_SBER),
                ),
                sendToAll = true,
            )
            analytics.logEvent(
                event = KEY_LOGIN_SCREEN,
                params = arrayOf(
                    AnalyticsParam(
                        KEY_SIGN_IN_SBER
                    )
                ),
                sendToAll = true
            )
        }
        saveUserApprovals()
        _navigationChannel.tryEmit(Event(Unit))
    }

    /**
     * Always logs the SSO event and marks the login as SSO with the current time before deciding
     * how to continue.
     */
    fun onSberSsoLogin() {
        analytics.logEvent(
            event = KEY_AUTH,
            params = arrayOf(
                AnalyticsParam(
                    KEY_SSO_APP_FIRST_PAGE
                )
            ),
            sendToAll = true
        )

        val now = Date()
        userRepo.saveAuthTimestamp(now.time)
        userRepo.setSsoLogin(true)

        // Если до этого мы не попали в поток обработки диплинка
        // и пользователь авторизован в Сбере, то производим вход в аккаунт.
        if (!userRepo.isSberDeepLinkExpected() && userRepo.getSberSession().isAuthorized()) {
            // A successful SSO login finishes the flow without the click analytics. Any other
            // result emits an ErrorEvent with no throwable. Loading is cleared after both
            // outcomes.
            setLoading(true)
            viewModelScope.launch {
                val result = userRepo.loginBySberSso()
                if (result is Success) {
                    finishSberFlow(false)
                } else {
                    _uiEventChannel.tryEmit(Event(UiEvent.ErrorEvent()))
                }
                setLoading(false)
            }
        } else {
            finishSberFlow(false)
        }
    }

    /**
     * Reads the agreement and submit flags, with null taken as false, and stores them in the
     * repository.
     */
    private fun saveUserApprovals() {
        val userApprovals = UserApprovals(
            agreementChecked.value == true,
            submitEnabled.value == true,
        )
        userRepo.setUserApprovals(userApprovals)
    }

    /**
     * Sends the Sber user with sync set to true. On success it stores the returned user and emits
     * EmptyEvent. On failure it emits an ErrorEvent carrying the throwable. Loading is cleared
     * after either callback.
     */
    private fun syncAccount(
        sberUser: SberUserApi?,
        approvals: UserAuthApprovalsApi,
    ) {
        setLoading(true)
        viewModelScope.launch {
            userRepo.syncUser(
                SyncUserRequestApi(
                    user = sberUser,
                    approvals = approvals,
                    sync = true,
                )
            ).onSuccess { user ->
                // The repository hands back the user already mapped.
                userRepo.setUser(user)

                _uiEventChannel.tryEmit(Event(UiEvent.EmptyEvent))
            }.onFailure { _uiEventChannel.tryEmit(Event(UiEvent.ErrorEvent(it))) }
            setLoading(false)
        }
    }

    /**
     * A synchronized account goes straight to syncAccount, with the policy marked approved and the
     * marketing approval read from submitEnabled. Otherwise the returned user is handed to the
     * view in a SberUserEvent.
     */
    private fun checkAccountMatch(code: String) {
        setLoading(true)
        viewModelScope.launch {
            userRepo.checkUser(
                CheckUserRequestApi(code = code),
            ).onSuccess { userResponse ->
                if (userResponse.isSynchronized) {
                    syncAccount(
                        sberUser = userResponse.user,
                        approvals = UserAuthApprovalsApi(
                            policyApproved = true,
                            marketingApproved = submitEnabled.value!!,
                        )
                    )
                } else {
                    _uiEventChannel.tryEmit(Event(UiEvent.SberUserEvent(userResponse.user!!)))
                }
            }.onFailure { _uiEventChannel.tryEmit(Event(UiEvent.ErrorEvent(it))) }
            setLoading(false)
        }
    }

    /**
     * Sets loading first, then handles the link in one of two ways, depending on whether the
     * repository expects a Sber deep link.
     */
    suspend fun onSberResult(deepLink: DeepLink) {
        setLoading(true)

        if (userRepo.isSberDeepLinkExpected()) {
            // The expected flag is cleared in both the parsed and the unparsed case, so the next
            // link goes to the other branch. A successful result leaves loading on for
            // checkAccountMatch to manage.
            parseSberResult(deepLink)?.let { (code, isSuccess) ->
                userRepo.setSberDeepLinkExpected(false)

                if (isSuccess) {
                    checkAccountMatch(code)
                } else {
                    _uiEventChannel.tryEmit(Event(UiEvent.ErrorEvent()))
                    setLoading(false)
                }
            } ?: run {
                userRepo.setSberDeepLinkExpected(false)
                _uiEventChannel.tryEmit(Event(UiEvent.ErrorEvent()))
                setLoading(false)
            }
        } else {
            // Passes the whole link as a string to dalbeNexManager on the IO dispatcher. On
            // success the result is emitted and loading stays on. On failure loading is cleared
            // and then the result is emitted.
            viewModelScope.launch(Dispatchers.IO) {
                when (val result = dalbeNexManager.handleDeepLink(deepLink.toString())) {
                    is SberSuccess -> {
                        _sberIdResultFlow.emit(Event(result))
                    }
                    is SberFailure -> {
                        setLoading(false)
                        _sberIdResultFlow.emit(Event(result))
                    }
                }
            }
        }
    }

    /**
     * The first three constants are the deep-link query keys and the success value that
     * parseSberResult compares against. The rest are analytics event names, parameter keys and
     * values.
     */
    companion object {
        private const val DEEPLINK_SBER_CODE = "code"
        private const val DEEPLINK_SBER_RESULT = "result"
        private const val DEEPLINK_SBER_SUCCESS = "SUCCESS"
        private const val KEY_AUTH = "Auth"
        private const val KEY_CLICK_SBER = "ckickButton_sberId"
        private const val KEY_LOGIN_SCREEN = "login_screen"
        private const val KEY_SIGN_IN_SBER = "sign_in_sber"
        private const val KEY_SSO_APP_FIRST_PAGE = "ssoAppFirstPage"
        private const val KEY_LOGIN_SUCCESS = "login_successful"
        private const val KEY_LOGIN_SUCCESS_FAILED = "login_unsuccessful"
        private const val KEY_LOGIN_METHOD = "login_method"
        private const val KEY_ERROR_CODE = "error_code"
        private const val VALUE_LOGIN_WITH_EMAIL = "login_with_email"
    }
}
