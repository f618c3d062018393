/*
 * Suspending shortcut that passes a binding OTP request body and a dispatcher to the receiver's
 * execute.
 */
package app.payment

import spay.sdk.domain.model.request.PayBindingOtpRequestBody

public suspend fun StateAction<*, *, *>.bindingOtpRequest(
    params: PayBindingOtpRequestBody,
    scope: kotlinx.coroutines.CoroutineDispatcher
) = execute(
    params = params,
    scope = scope
)
