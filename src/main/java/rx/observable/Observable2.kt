/*
 * This is the base for single-result sources: subclasses implement subscribeActual, and the
 * companion builds the create and fromCallable variants.
 */
package rx.observable

abstract class Observable2<out T> {

    abstract fun subscribeActual(downstream: SingleObserver<T>)

    companion object Creator {
        fun <T> create(source: (SafeObserver<T>) -> Unit): Observable2<T> = CreateObservable(source)

        fun <T> fromCallable(source: () -> T): Observable2<T> = ObservableFromCallable(source)
    }
}
