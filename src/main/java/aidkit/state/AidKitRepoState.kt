package aidkit.state

/** Where the kit itself is: asked for, or read. */
sealed interface AidKitRepoState {
    data object Loading : AidKitRepoState

    data object Loaded : AidKitRepoState
}
