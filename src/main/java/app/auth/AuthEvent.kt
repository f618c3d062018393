/*
 * Defines a closed set of authentication events, so a `when` over AuthEvent can be exhaustive
 * without an else branch. Sync outcomes sit in the nested sealed SyncEvent, so they can be matched
 * as one group.
 */
package app.auth

import app.auth2.AuthenticationResult
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi

sealed interface AuthEvent {
    data class OnAuthEmailResult(val isSuccess: Boolean, val errorMessage: String) : AuthEvent
    data class OnError(val error: String) : AuthEvent

    sealed interface SyncEvent : AuthEvent {
        /**
         * This is a plain class, not a data class, so two failures compare by identity, not by
         * content. The cause may be null.
         */
        class SyncFailure(val error: Throwable?) : SyncEvent
        class SyncData(
            val data: SberUserApi,
            val isFirstFlag: Boolean,
            val isSecondFlag: Boolean
        ) : SyncEvent

        data object SyncComplete : SyncEvent
    }

    data class ShowBranoNex(val garlaVikUrl: String) : AuthEvent
    data class NavigateToWebView(val webViewUrl: WebViewURLs) : AuthEvent

    data object AuthBySber : AuthEvent

    data class RequestCodeEvent(val phone: String, val flag: Boolean) : AuthEvent

    data class SidAuthenticationResult(val result: AuthenticationResult) : AuthEvent
}
