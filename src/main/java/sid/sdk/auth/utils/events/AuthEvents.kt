/*
 * Declares the closed set of authentication events, each also an SIDEvents; most carry no data and
 * are singletons.
 */
package sid.sdk.auth.utils.events

import kotlinx.serialization.Serializable
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.utils.events.SIDEvents

sealed interface AuthEvents : SIDEvents {
    data object ReLoginIsLite : AuthEvents

    /**
     * Carries the result along with a callback that takes a String.
     */
    data class ReLoginStatus (val result: SIDResultModel, val continueAppToWeb : (String) -> Unit) : AuthEvents

    data object ReLoginStatusReject : AuthEvents

    data object WebAuthReject : AuthEvents

    @Serializable
    data object WebViewReject : AuthEvents

    /**
     * Both fields have defaults, so this error can be sent with no details.
     */
    data class WebViewError (val errorLink: String? = null, val uriIsNull: Boolean = false) : AuthEvents
}
