/*
 * Suspending shortcut that hands a ServiceInput and a dispatcher to the state action's handle.
 */
package app.payment

import kotlinx.coroutines.CoroutineDispatcher

internal suspend inline fun StateAction<*, *, *>.runServiceCoroutine(request: ServiceInput, scope: CoroutineDispatcher) {
    handle(request, scope)
}
