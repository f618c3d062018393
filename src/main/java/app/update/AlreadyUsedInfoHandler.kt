/*
 * Fails an observable emitter with an IllegalStateException saying the update info was already
 * used and must be requested again.
 */
package app.update

import rx.observable.ObservableEmitter

internal class AlreadyUsedInfoHandler : (ObservableEmitter<out Any>) -> Unit {
    override fun invoke(emitter: ObservableEmitter<out Any>) {
        emitter.onError(
            IllegalStateException(
                "AppUpdateInfo object is already used. Call the method getAppUpdateInfo() again"
            )
        )
    }
}
