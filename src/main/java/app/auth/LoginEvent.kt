/*
 * Defines each input the login screen accepts as a member of one interface. Data classes carry
 * values, and data objects signal actions with no payload. Because the interface is not sealed, a
 * when expression over LoginEvent needs an else branch.
 */
package app.auth

import app.auth2.AuthenticationResult
import app.router.DeepLink

/**
 * Events are the only inputs the login screen handles. Not sealed: the sync result SyncComplete is
 * a Java class, which may not implement a sealed interface.
 */
interface LoginEvent {
    /**
     * Bundles three startup flags into one event, so they are delivered together rather than one
     * at a time.
     */
    data class PrepareInitialState(
        val isPharmacistChat: Boolean,
        val isNeedToShowCartWarning: Boolean,
        val isNeedAuthorizationToNotify: Boolean
    ) : LoginEvent

    data class UpdatePhoneText(val phone: String) : LoginEvent
    data class UpdateEmailText(val email: String) : LoginEvent
    data class UpdatePasswordText(val password: String) : LoginEvent

    /**
     * A data object prints its own name from toString, which makes it readable in logs.
     */
    data object ClearPhoneClick : LoginEvent

    data class OnLoginBySberResult(val deepLink: DeepLink) : LoginEvent
    data object OnLoginBySberSSO : LoginEvent

    data object RequestLoginCode : LoginEvent
    data object LoginByEmail : LoginEvent

    /**
     * The error arrives as a String, so no exception type or stack trace reaches the handler.
     */
    data class OnError(val error: String) : LoginEvent

    data object OnTermOfUseClick : LoginEvent
    data object OnPrivacyClick : LoginEvent
    data object OnPolicyClick : LoginEvent
    data object OnPrivacyAgreementChanged : LoginEvent
    data object OnPoliciesAndUserAgreementChanged : LoginEvent
    data object OnDisabledEnterClick : LoginEvent
    data object OnBranoNexClick : LoginEvent
    data object OnPolicyPersonalDataClick : LoginEvent
    data object OnSubscriptionCheckboxChanged : LoginEvent
    data object OnSubscriptionTermsClick : LoginEvent

    data object PhoneClick : LoginEvent
    data class SidAuthenticationResult(val result: AuthenticationResult) : LoginEvent
    data object EnterByPhone : LoginEvent
    data object EnterByEmail : LoginEvent
    data class RequestCodeEvent(
        val phone: String,
        val flag: Boolean
    ) : LoginEvent

    /**
     * errorMessage is non-nullable, so a successful result must still pass some string.
     */
    data class OnAuthEmailResult(
        val isSuccess: Boolean,
        val errorMessage: String
    ) : LoginEvent

    data object GetCodeBySmsButton : LoginEvent
    data object SberIdDisable : LoginEvent
}
