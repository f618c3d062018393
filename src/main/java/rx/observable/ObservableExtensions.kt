package rx.observable

/**
 * block runs at most once, on dispose.
 */
fun Observable2.doOnDispose(block: () -> Unit): Observable2 = ObservableDoOnDispose(this, block)
