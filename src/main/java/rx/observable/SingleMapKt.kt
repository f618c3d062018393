/*
 * Wraps this source so that each error passes through the mapper first.
 */
package rx.observable

fun <T : Any> Observable2<T>.mapError(mapper: (Throwable) -> Throwable): Observable2<T> = SingleMap(this, mapper)
