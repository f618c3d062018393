/*
 * Wraps a binding-session request in a deferred block that runs process with the given dispatcher
 * when invoked.
 */
package app.payment

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.request.BindingSessionIdRequestBody

internal fun BindingUseCase.sessionBinding(
    bindingSessionIdRequestBody: BindingSessionIdRequestBody,
    dispatcher: CoroutineDispatcher,
): suspend () -> Unit = {
    process(bindingSessionIdRequestBody, dispatcher)
}
