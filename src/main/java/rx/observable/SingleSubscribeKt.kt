/*
 * Starts the source synchronously and returns the observer, which cancels it; without an onError
 * argument, ErrorHandlers.handler receives failures.
 */
package rx.observable

import dispatch.Disposable
import dispatch.ErrorHandlers

fun <T : Any> Observable2<T>.subscribe(
    onError: (Throwable) -> Unit = ErrorHandlers.handler,
    onSuccess: (T) -> Unit
): Disposable {
    val observer = CallbackSingleObserver<T>(onError, onSuccess)
    subscribeActual(observer)
    return observer
}
