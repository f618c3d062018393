/*
 * Reports each step of the login flow to the AnalyticsManager by sending prebuilt event objects
 * whose step or method values are fixed in code. Most methods send one event. trackLoginSuccess
 * sends two events. trackServerError is the only method that takes caller data.
 */
package app.dalbenex

import analytics4.AnalyticsManager
import authanalytics.LoginScreenOpenedEvent
import authanalytics.LoginSuccessEvent
import app.login.LoginMethod
import app.login.LoginScreenEvent
import app.login.LoginStep
import app.login.LoginSuccessfulEvent
import app.login.LoginUnsuccessfulEvent

class AuthAnalyticsTracker(
    private val analytics: AnalyticsManager,
) {
    fun trackScreenOpen() {
        analytics.trackEvent(LoginScreenOpenedEvent())
    }

    fun trackPhoneEntered() {
        analytics.trackEvent(
            LoginScreenEvent(
                type = LoginStep.GetCodeButtonStep,
            )
        )
    }

    fun trackRegistrationStart() {
        analytics.trackEvent(
            LoginScreenEvent(
                type = LoginStep.PhoneFieldStep,
            )
        )
    }

    /**
     * Sends a LoginSuccessfulEvent tagged with SberMethod.
     */
    fun trackCancel() {
        analytics.trackEvent(
            LoginSuccessfulEvent(
                method = LoginMethod.SberMethod,
            )
        )
    }

    fun trackLoginSuccess() {
        // Sends a generic success event first, then a screen event tagged with SberStep.
        analytics.trackEvent(LoginSuccessEvent())
        analytics.trackEvent(
            LoginScreenEvent(
                type = LoginStep.SberStep,
            )
        )
    }

    /**
     * Sends a LoginSuccessfulEvent tagged with EmailMethod.
     */
    fun trackLoginFailed() {
        analytics.trackEvent(
            LoginSuccessfulEvent(
                method = LoginMethod.EmailMethod,
            )
        )
    }

    /**
     * The server message goes into errorCode unchanged, and the method is always EmailMethod.
     */
    fun trackServerError(serverMessage: String) {
        analytics.trackEvent(
            LoginUnsuccessfulEvent(
                method = LoginMethod.EmailMethod,
                errorCode = serverMessage,
            )
        )
    }
}
