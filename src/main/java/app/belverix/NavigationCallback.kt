package app.belverix

/**
 * A back callback of a [BackDispatcher]: while enabled and the newest of the highest priority, it
 * gets the back gesture's events.
 */
abstract class NavigationCallback(
    val owner: NavigationOwner,
    enabled: Boolean,
) {
    var isEnabled: Boolean = enabled

    internal var dispatcher: BackDispatcher? = null

    protected open fun onBackStarted(backEvent: NavigationEvent) {}

    protected open fun onBackProgressed(backEvent: NavigationEvent) {}

    protected open fun onBackCancelled() {}

    protected abstract fun onBackPressed()

    /** Takes this callback off the dispatcher it was added to. */
    fun remove() {
        dispatcher?.removeCallback(this)
    }

    internal fun started(event: NavigationEvent) = onBackStarted(event)
    internal fun progressed(event: NavigationEvent) = onBackProgressed(event)
    internal fun cancelled() = onBackCancelled()
    internal fun pressed() = onBackPressed()
}
