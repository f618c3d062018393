/*
 * Runs callable synchronously on subscribe and delivers its return value as onSuccess or its
 * exception as onError, using a NoOpHandle as the downstream's disposable.
 */
package rx.observable

import dispatch.Disposable
import dispatch.NoOpHandle

class ObservableFromCallable<T>(
    private val callable: () -> T,
) : Observable2<T>() {

    override fun subscribeActual(downstream: SingleObserver<T>) {
        val disposable: Disposable = NoOpHandle()

        downstream.onSubscribe(disposable)

        // Each isDisposed check is made against the handle given to the downstream, so delivery
        // depends only on how NoOpHandle reports disposal.
        if (!disposable.isDisposed) {
            runCatching {
                callable()
            }.onSuccess { textResource ->
                if (!disposable.isDisposed) {
                    downstream.onSuccess(textResource)
                }
            }.onFailure {
                if (!disposable.isDisposed) {
                    downstream.onError(it)
                }
            }
        }
    }
}
