package rx.observable

import dispatch.Disposable

internal class ObservableMap(
    private val upstream: Observable2,
    private val mapper: (Any?) -> Any?,
) : Observable2() {

    override fun subscribeActual(downstream: SingleObserver) {

        val observer = MapObserver(downstream, this)

        upstream.subscribeActual(observer)
    }

    /**
     * Passes through onSubscribe and onError unchanged, so dispose reaches upstream directly.
     */
    class MapObserver(
        private val downstream: SingleObserver,
        private val parent: ObservableMap,
    ) : SingleObserver {

        override fun onSubscribe(d: Disposable) {
            downstream.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }

        /**
         * A throw from mapper becomes onError.
         */
        override fun onSuccess(o: Any?) {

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
