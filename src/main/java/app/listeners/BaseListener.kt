package app.listeners

/** The common supertype of the app's repository contracts; clear() drops cached state (nothing by default). */
interface BaseListener {
    fun clear() {}
}
