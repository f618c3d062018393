/*
 * Wraps the downstream in a SafeObserver and hands it to the downstream as its disposable before
 * running source, so a thrown exception becomes a single onError.
 */
package rx.observable

class CreateObservable<T>(
    private val source: (SafeObserver<T>) -> Unit,
) : Observable2<T>() {

    override fun subscribeActual(downstream: SingleObserver<T>) {

        val emitter = SafeObserver(downstream)

        downstream.onSubscribe(emitter)

        try {
            source(emitter)
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
