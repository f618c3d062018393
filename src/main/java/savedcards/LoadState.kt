package savedcards

/** Where loading the saved cards stands: not loaded yet, loaded, or loaded with no cards. */
sealed interface LoadState {
    data object Idle : LoadState
    data object Loaded : LoadState
    data object Empty : LoadState
}
