/*
 * Describes the analytics event for a successful login, whose single login_method parameter comes
 * from the LoginMethod passed in.
 */
package app.login

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

/**
 * Успешная авторизация.
 */
class LoginSuccessfulEvent(private val method: LoginMethod): NamedItem, AnalyticsEvent, EventLogging {
    override val name: String
        get() = "login_successful"
    /**
     * This uses the same method strings as LoginUnsuccessfulEvent, so both events report a method
     * alike.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "login_method" to when (method){
                LoginMethod.EmailMethod -> "login_with_email"
                LoginMethod.PhoneMethod -> "phone"
                LoginMethod.SberMethod -> "sign_in_sber"
            }
        )
}
