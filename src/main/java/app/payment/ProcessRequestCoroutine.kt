/*
 * Passes auth request params and the dispatcher to the receiver's execute.
 */
package app.payment

public suspend fun StateAction<*, *, *>.processRequest(
    params: GetSdkAuthUseCaseRequestParams,
    scope: kotlinx.coroutines.CoroutineDispatcher
) = execute(params = params, scope = scope)
