/*
 * Describes a successful sign-in as an analytics event with a fixed name, the login method as its
 * only parameter, and log labels off.
 */
package app.analytics.login

import analytics.events4.AnalyticsEvent
import app.named.NamedItem
import analytics2.EventLogging

class LoginSuccessEvent(private val eventName: String) : AnalyticsEvent, NamedItem, EventLogging {

    override val name: String
        get() = "login_successful"

    override val params: Map<String, String>
        get() = mapOf(
            "login_method" to "sign_in_sber_$eventName",
        )

    /**
     * Built once from the fixed name, giving login_successful_login_method.
     */
    private val loginMethodKey: String = "${name}_login_method"

    override fun displayName(): String = loginMethodKey

    override val useLogLabel: Boolean = false
}
