/*
 * Describes the analytics event for a failed login, mapping the method to the same strings as the
 * successful event and adding the error code.
 */
package app.login

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class LoginUnsuccessfulEvent(
    private val method: LoginMethod,
    private val errorCode: String
) : NamedItem, AnalyticsEvent, EventLogging {
    override val name: String get() = "login_unsuccessful"

    override val params: Map<String, String>
        get() = mapOf(
            "login_method" to when (method) {
                LoginMethod.EmailMethod -> "login_with_email"
                LoginMethod.PhoneMethod -> "phone"
                LoginMethod.SberMethod -> "sign_in_sber"
            },
            "error_code" to errorCode
        )
}
