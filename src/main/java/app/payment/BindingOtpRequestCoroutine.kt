package app.payment

import spay.sdk.domain.model.request.PayBindingOtpRequestBody

/**
 * Forwards both arguments unchanged to execute.
 */
public suspend fun StateAction.bindingOtpRequest(
    params: PayBindingOtpRequestBody,
    scope: aq.k0_2
) = execute(
    params = params,
    scope = scope
)
