/*
 * Builds the analytics event for the shown login screen: a fixed event name plus one parameter
 * that maps the current LoginStep to its logged string.
 */
package app.login

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Открылся экран авторизации.
 */
class LoginScreenEvent(private val type: LoginStep) : NamedItem, AnalyticsEvent, EventLogging {
    override val name: String
        get() = "login_screen"
    /**
     * This is rebuilt on every read, and because the when is used as a value, each new LoginStep
     * needs its own branch.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "login_method" to when (type){
                LoginStep.GetCodeButtonStep -> "button_getcode"
                LoginStep.PhoneFieldStep -> "phone_field"
                LoginStep.SberStep -> "sign_in_sber"
                LoginStep.EnterCodeStep -> "enter_code"
                LoginStep.ResendCodeStep -> "resend_code"
                }
            )
}
