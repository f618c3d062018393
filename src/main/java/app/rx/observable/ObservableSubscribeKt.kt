/*
 * Subscribes with plain lambdas and returns the LambdaObserver as the Disposable; unless the
 * caller passes onError, errors go to ErrorHandlers.handler.
 */
package app.rx.observable

import dispatch.Disposable
import dispatch.ErrorHandlers

fun Observable.subscribeBy(
    onError: (Throwable) -> Unit = ErrorHandlers.handler,
    onComplete: () -> Unit = {},
    onNext: (Any?) -> Unit,
): Disposable {
    val lambdaObserver = LambdaObserver(onError, onComplete, onNext)
    this.subscribe(lambdaObserver)
    return lambdaObserver
}
