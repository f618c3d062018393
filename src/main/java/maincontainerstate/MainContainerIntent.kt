package maincontainerstate

/** What the main container tells its model. */
sealed interface MainContainerIntent {
    object Resumed : MainContainerIntent
    object Paused : MainContainerIntent
}
