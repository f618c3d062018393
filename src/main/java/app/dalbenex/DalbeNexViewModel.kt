/*
 * Drives the login and registration screen: handleAction receives each LoginEvent, updates
 * RegistrationScreenState and emits one-shot AuthEvents for navigation and results. There are
 * three sign-in paths. The phone path masks the input and requires ten digits plus both agreement
 * flags before asking for a code. The email path validates the fields before calling the
 * repository. The Sber path either checks and syncs the account through the repository or passes
 * the deep link to SidProfileActions. Repository work runs in coroutines on scope, and results
 * come back through dispatch as events that handleAction maps onto AuthEvents.
 */
package app.dalbenex

import android.content.Context
import app.auth.AuthEvent
import app.auth.ErrorResult
import app.auth.LoginEvent
import app.auth.RegistrationScreenState
import app.auth.SberUserResult
import app.auth.SyncComplete as SyncSuccess
import app.auth.WarningState
import app.auth.login.LastLoginMethodEvent
import app.auth2.SidAuthFailure
import app.auth2.SidAuthSuccess
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.format.errorMessageOf
import app.mvi.StateViewModel
import app.resources2.StringRes
import app.router.DeepLink2
import app.pelsara.UserRepository
import auth.session.SidProfileActions
import app.support.LogSink
import app.ui.getAppString
import app.user.model.UserApprovals
import app.validation.EmailValidator
import app.validation.NonBlankChecker
import kotlinx.coroutines.Dispatchers
import java.util.Date
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.common.model.PhoneModel
import ru.sylalio.lanmenix.core.common.model.extractPhone
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi

/**
 * The initial state reads only the auto-register remote flag; PrepareInitialState fills in the
 * rest later. context may be null, and then the UI-test metadata is not read.
 */
class DalbeNexViewModel(
    private val repoUser: UserRepository,
    private val analytics: AuthAnalyticsTracker,
    private val sidLoginService: SidProfileActions,
    private val remoteConfig: RemoteConfig,
    private val context: Context?
) : StateViewModel<RegistrationScreenState, LoginEvent, AuthEvent>(
    RegistrationScreenState(
        isAutoGarlaVikRegister = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_AUTO_REGISTER_GARLAVIK_TO_OAUTH),
    )
){
    /**
     * Filled from the repository in PrepareInitialState and forwarded by OnBranoNexClick; if that
     * call fails or has not finished, the previous value is sent.
     */
    private var progCond = ""
    companion object {}

    override fun handleAction(action: LoginEvent) {
        when (action) {
            is LoginEvent.OnSubscriptionTermsClick -> {
                emitValue(AuthEvent.NavigateToWebView(WebViewURLs.SUBSCRIPTIONS_TERMS))
            }
            is LoginEvent.OnTermOfUseClick -> {
                emitValue(AuthEvent.NavigateToWebView(WebViewURLs.TERMS_OF_USE))
            }
            is LoginEvent.OnPolicyClick -> {
                emitValue(AuthEvent.NavigateToWebView(WebViewURLs.PRIVACY_POLICY))
            }
            is LoginEvent.OnPrivacyClick -> {
                emitValue(AuthEvent.NavigateToWebView(WebViewURLs.AGREEMENT_PERSONAL_DATA))
            }
            is LoginEvent.OnPolicyPersonalDataClick -> {
                emitValue(AuthEvent.NavigateToWebView(WebViewURLs.POLICY_PERSONAL_DATA))
            }
            is LoginEvent.OnError -> {
                emitValue(AuthEvent.OnError(action.error))
            }
            is LoginEvent.OnBranoNexClick -> {
                emitValue(AuthEvent.ShowBranoNex(progCond))
            }
            is LoginEvent.OnDisabledEnterClick -> {
                // The value written to isPhoneError is true when fewer than 10 digits were
                // extracted: 7 digits sets the error, 10 clears it.
                val isEnabled = currentState().phoneModel.extractedPhone.length < 10
                updateState { copy(isPhoneError = isEnabled) }
            }
            is LoginEvent.OnAuthEmailResult -> {
                emitValue(AuthEvent.OnAuthEmailResult(action.isSuccess, action.errorMessage))
            }
            is LoginEvent.SidAuthenticationResult -> {
                emitValue(AuthEvent.SidAuthenticationResult(action.result))
            }
            is LoginEvent.RequestCodeEvent -> {
                emitValue(AuthEvent.RequestCodeEvent(action.phone, action.flag))
            }
            // SyncSuccess is an import alias for SyncComplete and is matched against its single
            // INSTANCE rather than by type.
            SyncSuccess.INSTANCE -> {
                emitValue(AuthEvent.SyncEvent.SyncComplete)
            }
            is ErrorResult -> {
                emitValue(AuthEvent.SyncEvent.SyncFailure(action.error))
            }
            is SberUserResult -> {
                emitValue(AuthEvent.SyncEvent.SyncData(action.data, action.isRegistered, action.isNewUser))
            }
            is LoginEvent.ClearPhoneClick -> {
                // Clearing the phone also disables the enter button, because the button needs
                // exactly 10 digits.
                updateState { copy(phoneModel = PhoneModel(), isEnterButtonEnabled = false, isPhoneError = false) }
            }
            is LoginEvent.PrepareInitialState -> {
                // "is_true" opens the screen in email mode
                val uiTests = context?.let {
                    LogSink.getMetaDataString(it, "ru.sylalio.lanmenix.UI_TESTS_MODE", "")
                }
                // The repository reads below are applied in one updateState, so the screen
                // receives them together.
                scope.launch {
                    val resInfo = repoUser.getGarlaVikInfo()
                    if (resInfo.isSuccess) {
                        // Only a successful result overwrites progCond; a failure keeps the
                        // previous value.
                        progCond = resInfo.getOrNull()?.consentDocsRepo?.progCond.orEmpty()
                    }
                    // Sber sign-in is offered only when the remote flag is on and the repository
                    // reports it available.
                    val showSber = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SBERID_ENABLED) && repoUser.isSberIdAvailable()
                    val state = WarningState.fromFlags(action.isNeedToShowCartWarning, action.isNeedAuthorizationToNotify)
                    updateState { copy(isEmailMode = uiTests == "is_true", isChatWithPharmacist = action.isPharmacistChat, isSubscriptionApproved = repoUser.isSubscribed(), warningState = state, isAuthSberIdEnable = showSber) }
                }
            }
            is LoginEvent.OnPoliciesAndUserAgreementChanged -> togglePhoneFlags(!currentState().isPoliciesAndUserAgreementApproved, currentState().isPrivacyAgreementApproved)
            is LoginEvent.OnPrivacyAgreementChanged -> togglePhoneFlags(currentState().isPoliciesAndUserAgreementApproved, !currentState().isPrivacyAgreementApproved)
            is LoginEvent.SberIdDisable -> updateState { copy(isAuthSberIdEnable = false) }
            is LoginEvent.PhoneClick -> analytics.trackRegistrationStart()
            is LoginEvent.EnterByEmail -> showLoadingAction()
            is LoginEvent.EnterByPhone -> applySyncFlag()
            is LoginEvent.LoginByEmail -> startEmailLogin()
            is LoginEvent.GetCodeBySmsButton -> routeNextStep(isByPushSmsLogin = true)
            is LoginEvent.OnSubscriptionCheckboxChanged -> updateState { copy(isSubscriptionApproved = !currentState().isSubscriptionApproved) }
            is LoginEvent.OnLoginBySberSSO -> confirmConsent()
            is LoginEvent.OnLoginBySberResult -> checkSyncAccounts(action.deepLink)
            is LoginEvent.UpdateEmailText -> {
                // The agreement flags are passed back unchanged, so updateSmsFlags only recomputes
                // the field errors and the button for the new text.
                updateState { copy(email = action.email) }
                updateSmsFlags(currentState().isPoliciesAndUserAgreementApproved, currentState().isPrivacyAgreementApproved)
            }
            is LoginEvent.UpdatePasswordText -> {
                updateState { copy(password = action.password) }
                updateSmsFlags(currentState().isPoliciesAndUserAgreementApproved, currentState().isPrivacyAgreementApproved)
            }
            is LoginEvent.UpdatePhoneText -> {
                // The phone error is cleared before the length check, so even rejected input
                // removes a shown error.
                updateState { copy(isPhoneError = false) }
                // Input with more than 10 digits is dropped and the previous phone model stays.
                if (action.phone.extractPhone().length > 10) return
                val phoneWithMask = currentState().phoneModel.updatePhoneWithMask(action.phone)
                // For example, 10 digits with both agreements approved enables the button, while 9
                // digits or one missing agreement disables it.
                val enabled = phoneWithMask.extractedPhone.length == 10 && currentState().isPoliciesAndUserAgreementApproved && currentState().isPrivacyAgreementApproved
                updateState {
                    copy(
                        phoneModel = phoneWithMask,
                        isEnterButtonEnabled = enabled
                    )
                }
            }
            is LoginEvent.RequestLoginCode -> {
                requestPhoneLogin()
            }
        }
    }

    private fun isPhoneComplete(phone: String) = phone.length == 10

    /**
     * The checks run in order. The WB remote flag and the two listed prefixes win before Sber is
     * considered, and every branch except Sber ends in requestPhoneLogin. isByPushSmsLogin only
     * reaches loginWithSber.
     */
    private fun routeNextStep(isByPushSmsLogin: Boolean) {
        when {
            isWbAuthEnabled() -> requestPhoneLogin()
            // these phone prefixes always use the SMS code flow
            currentState().phoneModel.phone.startsWith("+7 (111)") -> requestPhoneLogin()
            currentState().phoneModel.phone.startsWith("+7 (324)") -> requestPhoneLogin()
            currentState().isAuthSberIdEnable -> {
                loginWithSber(isByPushSmsLogin)
            }
            else -> requestPhoneLogin()
        }
    }

    private fun isWbAuthEnabled(): Boolean {
        return remoteConfig.isEnabled(RemoteConfigKey.RC_IS_WB_AUTH_ENABLE)
    }

    /**
     * The login method is recorded before validation. An invalid email or a password failing
     * NonBlankChecker does nothing further.
     */
    private fun startEmailLogin() {
        repoUser.setLastLoginMethod(LastLoginMethodEvent.LoginMethod.LOGIN_WITH_EMAIL.value)
        if (EmailValidator.isValid(currentState().email) &&
            NonBlankChecker.isNotBlank(currentState().password)
        ) {
            val request = UserAuthEmailApi(
                email = currentState().email,
                password = currentState().password
            )
            // Approvals are saved before the request, so they are stored whatever the server
            // answers.
            sendLoginState()
            updateState { copy(isLoading = true) }
            scope.launch {
                // Each result is dispatched as OnAuthEmailResult, which handleAction re-emits as
                // an AuthEvent for the screen.
                repoUser.loginByEmail(request).fold(
                    onSuccess = {
                        dispatch(LoginEvent.OnAuthEmailResult(true, ""))
                        updateState { copy(isEmailError = false, isPasswordError = false) }
                        analytics.trackLoginFailed()
                    }
                ) { error: Throwable ->
                    val errorMessage = (error as? Exception)?.let {
                        // Only Exception subclasses yield a message; any other Throwable leaves
                        // errorMessage empty.
                        it.errorMessageOf(fallback = "")
                    }.orEmpty()
                    val result = LoginEvent.OnAuthEmailResult(false, errorMessage)
                    dispatch(result)
                    // A blank message marks both fields as errors; a server-supplied message
                    // leaves the field flags unchanged.
                    if (result.errorMessage.isBlank()) {
                        updateState { copy(isEmailError = true, isPasswordError = true) }
                    }
                    analytics.trackServerError(result.errorMessage)
                    updateState { copy(isLoading = false) }
                }
            }
        }
    }

    /**
     * When shouldSendEvent is true, as with the SMS button, consent is reset to false and its time
     * recorded. The consent path passes false and keeps the consent it just set.
     */
    private fun loginWithSber(shouldSendEvent: Boolean) {
        scope.launch {
            repoUser.setLastLoginMethod(LastLoginMethodEvent.LoginMethod.SIGN_IN_SBER.value)
            if (shouldSendEvent) {
                repoUser.setConsentGiven(false)
                repoUser.setConsentTime(Date().time)
                analytics.trackLoginSuccess()
            }
            sendLoginState()
            emitValue(AuthEvent.AuthBySber)
        }
    }

    /**
     * Both the remote flag and stored Sber consent must hold to use the check-and-sync path;
     * otherwise the deep link goes to SidProfileActions.
     */
    private fun checkSyncAccounts(deepLink: DeepLink2) {
        updateState { copy(isLoading = true) }
        val isRcSyncEnabled = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_CHECK_SYNC_ACCOUNTS_AVAILABLE)
        val isConsentSberId = repoUser.isSberIdConsentGiven()
        if (isRcSyncEnabled && isConsentSberId) {
            val dto = extractCode(deepLink)
            when {
                // dto is the deep link's "code" parameter. If it is missing, ErrorResult is
                // dispatched, which handleAction turns into SyncFailure, and loading stops.
                dto != null -> checkSberUser(dto)
                else -> {
                    dispatch(ErrorResult())
                    updateState { copy(isLoading = false) }
                }
            }
        } else {

            // The SID login runs on the IO dispatcher, and its result is dispatched as
            // SidAuthenticationResult for handleAction to forward.
            scope.launch(Dispatchers.IO) {
                val result = sidLoginService.loginWithDeeplink(deepLink.toString(), "")
                when (result) {
                    is SidAuthSuccess -> {
                        analytics.trackCancel()
                        dispatch(LoginEvent.SidAuthenticationResult(result))
                    }
                    is SidAuthFailure -> {
                        updateState { copy(isLoading = false) }
                        dispatch(LoginEvent.SidAuthenticationResult(result))
                    }
                    else -> Unit
                }.let {}
            }
        }
    }

    /**
     * Switching to email mode always unchecks the subscription box.
     */
    private fun showLoadingAction() {
        updateState { copy(isEmailMode = true, isSubscriptionApproved = false) }
    }
    /**
     * Switching back to phone mode restores the subscription flag stored in the repository.
     */
    private fun applySyncFlag() {
        val isSubscriptionApproved = repoUser.isSubscribed()
        updateState { copy(isEmailMode = false, isSubscriptionApproved = isSubscriptionApproved) }
    }

    /**
     * Consent is stored as given before routing, and routing passes false, so loginWithSber will
     * not reset it. checkSyncAccounts later reads this consent.
     */
    private fun confirmConsent() {
        analytics.trackScreenOpen()
        updateState { copy(isLoading = false) }
        repoUser.setConsentTime(Date().time)
        repoUser.setConsentGiven(true)
        routeNextStep(isByPushSmsLogin = false)
    }

    /**
     * Returns the raw query value, or null when the link has no code parameter; checkSyncAccounts
     * relies on that null.
     */
    private fun extractCode(deepLink: DeepLink2) = deepLink.param("code")

    /**
     * The method is recorded as PHONE even when the checks below stop the request.
     */
    private fun requestPhoneLogin() {
        repoUser.setLastLoginMethod(LastLoginMethodEvent.LoginMethod.PHONE.value)
        // A blank extracted phone returns without any state change or event.
        val extractedPhoneNumber = currentState().phoneModel.extractedPhone.takeIf { it.isNotBlank() } ?: return
        val isPhoneReady =
            currentState().isPrivacyAgreementApproved &&
                    currentState().isPoliciesAndUserAgreementApproved &&
                    isPhoneComplete(extractedPhoneNumber)
        if (isPhoneReady) {
            sendLoginState()
            scope.launch {
                // The repository's last-SMS data decides the flag: if a new SMS may be requested,
                // the code event carries false, otherwise true. The formatted phone, not the
                // extracted digits, is sent.
                when (repoUser.lastSmsRequestData().canRequestSms(extractedPhoneNumber)) {
                    true -> requestLoginCode(phone = currentState().phoneModel.phone, isByPushSmsLogin = false)
                    false -> requestLoginCode(phone = currentState().phoneModel.phone, isByPushSmsLogin = true)
                }
            }
        }
    }

    /**
     * The first approval is true only when both the policies and privacy agreements are checked;
     * the second is the subscription checkbox.
     */
    private fun sendLoginState() {
        repoUser.saveApprovals(
            UserApprovals(
                currentState().isPoliciesAndUserAgreementApproved && currentState().isPrivacyAgreementApproved,
                currentState().isSubscriptionApproved
            )
        )
    }

    /**
     * sync is always true here, and handleAction turns success into SyncComplete and failure into
     * SyncFailure. Loading stops after either result.
     */
    private fun syncSberUser(userData: SberUserApi?, agreementData: UserAuthApprovalsApi) {
        updateState { copy(isLoading = true) }
        scope.launch {
            repoUser.syncUser(SyncUserRequestApi(user = userData, approvals = agreementData, sync = true))
                .fold(
                    onSuccess = {
                        dispatch(SyncSuccess.INSTANCE)
                    }
                ) {
                    dispatch(ErrorResult(it))
                }
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * forceSms is always true, and the WB flag is read again for each request. On success the code
     * event goes through handleAction to the screen; on failure a localized error is dispatched as
     * OnError.
     */
    private suspend fun requestLoginCode(phone: String, isByPushSmsLogin: Boolean) {
        repoUser.requestCode(UserRequestCodeApi(phone = phone, forceSms = true), isWbAuthEnabled()).fold(
            onSuccess = {
                analytics.trackPhoneEntered()
                dispatch(LoginEvent.RequestCodeEvent(phone, isByPushSmsLogin))
            }, onFailure = {
                dispatch(LoginEvent.OnError(getAppString(StringRes.requestCodeError)))
            }
        )
    }

    /**
     * The argument is the deep link code, not a phone number. An already synchronized user is
     * synced at once with policy approval set; any other user is sent to the screen with the
     * current agreement and subscription flags.
     */
    private fun checkSberUser(phone: String) {
        updateState { copy(isLoading = true) }
        scope.launch {
            val result = repoUser.checkUser(CheckUserRequestApi(code = phone))
            // A Result holds either a value or an exception, so only one of this block and the
            // next runs.
            result.getOrNull()?.let {
                if (it.isSynchronized) {
                    syncSberUser(it.user, UserAuthApprovalsApi(policyApproved = true, marketingApproved = currentState().isSubscriptionApproved))
                } else {
                    val isApprovedAgreement = currentState().isPoliciesAndUserAgreementApproved && currentState().isPrivacyAgreementApproved
                    val isApprovedSubscription = currentState().isSubscriptionApproved
                    dispatch(SberUserResult(it.user!!, isApprovedAgreement, isApprovedSubscription))
                }
            }
            result.exceptionOrNull()?.let {
                // The failure is wrapped in a new Exception before it reaches SyncFailure.
                dispatch(ErrorResult(Exception(it)))
            }
            // Loading stops after either outcome. A synchronized user starts syncSberUser, which
            // sets loading again and clears it when done.
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * Shared by the text-change handlers and by togglePhoneFlags in email mode; it writes the
     * given agreement flags into state as well.
     */
    private fun updateSmsFlags(isPoliciesApproved: Boolean, isPrivacyApproved: Boolean) {
        // A field is flagged only when it is non-empty and fails its check. An empty email shows
        // no error; a non-empty email that EmailValidator rejects does.
        val isAuthFieldsValidated = !NonBlankChecker.isNotBlank(currentState().password) && currentState().password.isNotEmpty()
        val isEmailValidated = !EmailValidator.isValid(currentState().email) && currentState().email.isNotEmpty()

        // The button needs a valid email, a password passing NonBlankChecker and both agreements:
        // a valid email with one agreement unchecked stays disabled.
        val isButtonEnabled = EmailValidator.isValid(currentState().email) &&
                NonBlankChecker.isNotBlank(currentState().password) &&
                isPrivacyApproved &&
                isPoliciesApproved
        updateState {
            copy(
                isEmailError = isEmailValidated,
                isPasswordError = isAuthFieldsValidated,
                isPrivacyAgreementApproved = isPrivacyApproved,
                isPoliciesAndUserAgreementApproved = isPoliciesApproved,
                isEnterButtonEnabled = isButtonEnabled,
            )
        }
    }

    /**
     * The caller passes one flag already inverted, so each checkbox event flips exactly one
     * agreement. Email mode delegates so that the email field rules decide the button.
     */
    private fun togglePhoneFlags(isPoliciesApproved: Boolean, isPrivacyApproved: Boolean) {
        if (currentState().isEmailMode) {
            updateSmsFlags(isPoliciesApproved, isPrivacyApproved)
            return
        }
        // The phone-mode rule matches UpdatePhoneText: exactly 10 extracted digits plus both
        // agreements.
        val isButtonEnabled = currentState().phoneModel.extractedPhone.length == 10 &&
                isPoliciesApproved && isPrivacyApproved
        updateState {
            copy(
                isPrivacyAgreementApproved = isPrivacyApproved,
                isPoliciesAndUserAgreementApproved = isPoliciesApproved,
                isEnterButtonEnabled = isButtonEnabled
            )
        }
    }
}
