/*
 * Suspending shortcut that hands an SdkInput and a dispatcher to the state action's handle.
 */
package app.payment

import kotlinx.coroutines.CoroutineDispatcher

internal suspend inline fun StateAction<*, *, *>.runRepositoryCoroutine(request: SdkInput, scope: CoroutineDispatcher) {
    handle(request, scope)
}
