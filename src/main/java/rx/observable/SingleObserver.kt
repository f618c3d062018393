package rx.observable

import dispatch.Disposable

/** Receives one subscription's handle, then at most one of a value or an error. */
interface SingleObserver<in T> {
    fun onSubscribe(d: Disposable)

    fun onSuccess(t: T)

    fun onError(e: Throwable)
}
