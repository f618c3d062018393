/*
 * Adds flatMap to untyped observables by wrapping the receiver in a FlatMapObservable.
 */
package rx.observable

fun Observable2<Any?>.flatMap(mapper: (Any?) -> Observable2<Any?>): Observable2<Any?> {
    return FlatMapObservable(this, mapper)
}
