package rx.observable

import dispatch.Disposable
import dispatch.NoOpHandle

/**
 * Calls callable once per subscriber, after onSubscribe.
 */
class ObservableFromCallable(
    private val callable: () -> Any?,
) : Observable2() {

    override fun subscribeActual(downstream: SingleObserver) {
        // Dispose state is checked before and after the call, so a dispose issued in onSubscribe
        // stops the call.
        val disposable: Disposable = NoOpHandle()

        downstream.onSubscribe(disposable)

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
