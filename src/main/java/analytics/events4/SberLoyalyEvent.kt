/*
 * Reports steps of the loyalty flow under a caller-chosen event name, SB_header by default, with
 * one parameter chosen by the event type.
 */
package analytics.events4

import analytics2.EventLogging
import app.named.NamedItem

class SberLoyalyEvent(
    private val eventName: String = "SB_header",
    private val errorMassage: String = "",
    private val type: SberLoyalyEventType
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {

    override val name = eventName

    /**
     * Re-evaluated on each read. Each type except ERROR maps a fixed key to that same text, while
     * ERROR sends errorMassage, empty by default, under the key Error.
     */
    override val params
        get() = when (type) {
            SberLoyalyEventType.CLICK_BONUS -> mapOf(
                "click_bonus" to "click_bonus"
            )
            SberLoyalyEventType.SBERLOYALY_LOGIN_VIEW -> mapOf(
                "SberLoyaly_login_view" to "SberLoyaly_login_view"
            )
            SberLoyalyEventType.SBERLOYALY_VIEW_INFO -> mapOf(
                "SberLoyaly_view_info" to "SberLoyaly_view_info"
            )
            SberLoyalyEventType.SBERLOYALY_LOGIN_SUCCESS -> mapOf(
                "SberLoyaly_login_success" to "SberLoyaly_login_success"
            )
            SberLoyalyEventType.ERROR -> mapOf(
                "Error" to errorMassage
            )
        }

    /**
     * A new constant here needs a matching branch in params, because that when is an expression
     * and must be exhaustive.
     */
    enum class SberLoyalyEventType {
        CLICK_BONUS,
        SBERLOYALY_LOGIN_VIEW,
        SBERLOYALY_VIEW_INFO,
        SBERLOYALY_LOGIN_SUCCESS,
        ERROR
    }

    override fun isVisible(): Boolean = false
}
