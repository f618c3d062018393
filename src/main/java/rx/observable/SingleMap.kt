/*
 * Rewrites a source's error through a mapper and leaves success values and the subscription
 * disposable untouched. MapObserver forwards onSubscribe and onSuccess as they are and keeps no
 * disposed state of its own.
 */
package rx.observable

import dispatch.Disposable
import errors.Exceptions
import ru.rustore.sdk.reactive.core.CompositeException

internal class SingleMap<T : Any> constructor(
    private val source: Observable2<T>,
    private val mapper: (Throwable) -> Throwable
) :
    Observable2<T>() {
    override fun subscribeActual(downstream: SingleObserver<T>) {
        source.subscribeActual(MapObserver(downstream, this))
    }

    private class MapObserver<T : Any> constructor(
        private val downstream: SingleObserver<T>,
        private val parent: SingleMap<T>
    ) :
        SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {
            this.downstream.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            val mapped = try {
                parent.mapper(e)
            } catch (mapperError: Throwable) {
                // reports both the mapper's failure and the original error
                CompositeException(Exceptions.unwrap(mapperError), e)
            }
            // Each incoming error yields exactly one onError, carrying either the mapped throwable
            // or the composite.
            this.downstream.onError(mapped)
        }

        override fun onSuccess(t: T) {
            this.downstream.onSuccess(t)
        }
    }
}
