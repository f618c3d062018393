/*
 * Adds doOnDispose, which wraps the receiver so that block runs when its subscription is disposed.
 */
package rx.observable

fun Observable2<Any?>.doOnDispose(block: () -> Unit): Observable2<Any?> = ObservableDoOnDispose(this, block)
