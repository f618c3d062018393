/*
 * Transforms the upstream value with mapper. MapObserver passes onSubscribe and onError through
 * unchanged and keeps no state of its own.
 */
package rx.observable

import dispatch.Disposable

internal class ObservableMap<T, C>(
    private val upstream: Observable2<T>,
    private val mapper: (T) -> C,
) : Observable2<C>() {

    override fun subscribeActual(downstream: SingleObserver<C>) {

        val observer = MapObserver(downstream, this)

        upstream.subscribeActual(observer)
    }

    class MapObserver<T, C>(
        private val downstream: SingleObserver<C>,
        private val parent: ObservableMap<T, C>,
    ) : SingleObserver<T> {

        override fun onSubscribe(d: Disposable) {
            // Passes the upstream's disposable through, so disposing downstream acts on the
            // upstream directly.
            downstream.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }

        override fun onSuccess(o: T) {

            // A throwing mapper becomes onError instead of escaping into the upstream's onSuccess
            // call.
            runCatching {
                parent.mapper(o)
            }.onSuccess {
                downstream.onSuccess(it)
            }.onFailure {
                downstream.onError(it)
            }
        }
    }
}
