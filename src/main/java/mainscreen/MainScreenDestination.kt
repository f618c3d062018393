package mainscreen

/** Where a home tab screen opens. */
sealed interface MainScreenDestination {
    sealed interface Home : MainScreenDestination {
        /** The home page as the tab opens it. */
        object Default : Home
    }
}
