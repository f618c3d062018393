package app.payment

/**
 * Forwards both arguments unchanged to execute.
 */
public suspend fun StateAction.processRequest(
    params: GetSdkAuthUseCaseRequestParams,
    scope: aq.k0_2
) = execute(params = params, scope = scope)
