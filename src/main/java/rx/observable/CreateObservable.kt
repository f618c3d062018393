package rx.observable

class CreateObservable(
    private val source: (SafeObserver) -> Unit,
) : Observable2() {

    override fun subscribeActual(downstream: SingleObserver) {

        // Emitting through SafeObserver lets only the first terminal signal reach downstream.
        val emitter = SafeObserver(downstream)

        // onSubscribe runs before source, so downstream can dispose before any emission.
        downstream.onSubscribe(emitter)

        try {
            source(emitter)
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
