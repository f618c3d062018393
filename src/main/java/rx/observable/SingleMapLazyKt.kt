/*
 * Converts success values from T to C by wrapping this source in ObservableMap.
 */
package rx.observable

fun <T : Any, C : Any> Observable2<T>.map(mapper: (T) -> C): Observable2<C> = ObservableMap(this, mapper)
