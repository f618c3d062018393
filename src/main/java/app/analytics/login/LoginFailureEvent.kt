/*
 * Describes a failed sign-in as an analytics event with a fixed name, the login method and error
 * code as parameters, and log labels off.
 */
package app.analytics.login

import analytics.events4.AnalyticsEvent
import app.named.NamedItem
import analytics2.EventLogging

class LoginFailureEvent(private val eventName: String, private val errorCode: String) : AnalyticsEvent, NamedItem,
    EventLogging {

    override val name: String
        get() = "login_unsuccessful"

    override val params: Map<String, String>
        get() = mapOf(
            "login_method" to "sign_in_sber_$eventName",
            "error_code" to errorCode,
        )

    /**
     * Built once from the fixed name, so it always equals login_unsuccessful_login_method.
     */
    private val loginMethodKey: String = "${name}_login_method"

    override fun displayName(): String = loginMethodKey

    override val useLogLabel: Boolean = false
}
