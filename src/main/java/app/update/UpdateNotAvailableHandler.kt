package app.update

import rx.observable.ObservableEmitter
import ru.rustore.sdk.core.exception.RuStoreException

/**
 * Fails the given observable emitter with a RuStoreException stating that no update is available.
 */
internal class UpdateNotAvailableHandler : (ObservableEmitter<out Any>) -> Unit {
    override fun invoke(emitter: ObservableEmitter<out Any>) {
        emitter.onError(
            RuStoreException("update not available")
        )
    }
}
