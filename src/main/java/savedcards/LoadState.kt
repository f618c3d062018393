package savedcards

/** Where loading the saved cards stands: not loaded yet (or the load failed), or loaded; a loaded list with no cards shows the empty state. */
sealed interface LoadState {
    data object Idle : LoadState
    data object Loaded : LoadState
}
