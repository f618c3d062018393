package rx.observable

/** What a created source emits through: one value or one error, and an action to run on dispose. */
interface ComposableType<in T> {
    fun addDisposeAction(block: () -> Unit)

    fun onSuccess(o: T)

    fun onError(error: Throwable)
}
