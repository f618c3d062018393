package maincontainerevent

/** What a screen drawn in the main container tells it. */
sealed interface MainContainerEvent {
    /** A screen opened: its name and the id of what it shows (e.g. "offer" and the offer's id). */
    data class ScreenOpened(val screen: Pair<String, String>) : MainContainerEvent
}
