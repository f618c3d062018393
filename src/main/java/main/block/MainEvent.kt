package main.block

/** One-time events of the home model (MainScreen.eventsFlow). */
sealed interface MainEvent {
    /** A message with a title and a description string resource. */
    data class Message(val title: Int, val desc: Int) : MainEvent
    /** The bank bonus programme is not active for the user. */
    data object SberNotActive : MainEvent
    /** The user's bank bonus connection was rejected. */
    data object SberRejected : MainEvent
}
