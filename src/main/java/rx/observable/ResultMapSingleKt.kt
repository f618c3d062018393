/*
 * Wraps this source so that errors are replaced by the mapper's value.
 */
package rx.observable

fun <T : Any> Observable2<T>.mapResult(mapper: (Throwable) -> T): Observable2<T> = ResultMapSingle(this, mapper)
