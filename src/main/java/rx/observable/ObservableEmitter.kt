package rx.observable

/** What a source is handed to signal its end with: here, the error it fails with. */
interface ObservableEmitter<T> {
    fun onError(error: Throwable)
}
