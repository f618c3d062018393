/*
 * Analytics event named last_login_method whose single parameter, under the same key, is the given
 * type string.
 */
package app.auth.login

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class LastLoginMethodEvent(
    private val type: String
) : NamedItem, AnalyticsEvent, EventLogging {
    override val name: String
        get() = "last_login_method"
    override val params = mapOf<String, String>(
        "last_login_method" to type
    )
    
    /**
     * Candidate type strings; the constructor takes a plain String, so any value is accepted,
     * listed here or not.
     */
    enum class LoginMethod(val value: String) {
        PHONE(value = "phone"),
        SIGN_IN_SBER(value = "sign_in_sber"),
        SIGN_IN_SBER_MAIN(value = "sign_in_sber_main"),
        LOGIN_WITH_EMAIL(value = "login_with_email"),
    }
}
