/*
 * Converts each TokenState from a flow into an AppTokenEvents value and passes it to onEvent, so
 * collecting a flow of token states drives the callback. Several states share one event: two give
 * ServiceError, two give Success and three give ServiceNotAvailable.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector
import sid.sdk.app_token.utils.events.AppTokenEvents

internal class AppTokenEventMapper(
    private val onEvent: (AppTokenEvents) -> Unit
) : FlowCollector<TokenState> {

    override suspend fun emit(value: TokenState) {
        // The when has no else branch, so as an expression it compiles only while these branches
        // cover every TokenState; a new state needs a branch here.
        val mappedEvent = when (value) {
            IsValidState -> AppTokenEvents.IsValid
            SuccessState -> AppTokenEvents.Success
            UnavailableState -> AppTokenEvents.ServiceNotAvailable
            HasExpireState -> AppTokenEvents.HasExpire
            LinkInvalidState -> AppTokenEvents.LinkIsNotValid
            ServiceErrorState -> AppTokenEvents.ServiceError
            ReloginState -> AppTokenEvents.RequireRelogin
            ServiceErrorState2 -> AppTokenEvents.ServiceError
            SuccessState2 -> AppTokenEvents.Success
            UnavailableState2 -> AppTokenEvents.ServiceNotAvailable
            UnavailableState3 -> AppTokenEvents.ServiceNotAvailable

        }

        onEvent(mappedEvent)
    }
}
