package app.update

/**
 * Error callback that discards every throwable it receives.
 */
public object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
