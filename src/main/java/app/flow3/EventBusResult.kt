package app.flow3

/** An event of the app-wide bus (EventScope). */
sealed interface EventBusResult {
    /** The user has logged in. */
    data object Login : EventBusResult

    /** The user has logged out. */
    data object Logout : EventBusResult

    /** A push says the user's messages changed. */
    data object MessagesUpdate : EventBusResult

    /** A push says the status of order [orderId] changed. */
    data class OrderStatusChange(val orderId: Int) : EventBusResult

    /** The user's region (city) changed. */
    data object RegionChanged : EventBusResult

    /** FetcherWorker finished a data sync run (successful or not). */
    data object FetchFinished : EventBusResult
}
