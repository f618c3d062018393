package rx.observable

abstract class Observable2 {

    abstract fun subscribeActual(downstream: SingleObserver)

    companion object Creator {
        // Wraps a callback that receives a SafeObserver used for emitting.
        fun create(source: (SafeObserver) -> Unit): Observable2 = CreateObservable(source)

        fun fromCallable(source: () -> Any?): Observable2 = ObservableFromCallable(source)
    }
}
