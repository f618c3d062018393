package app.navigation2

/** Whether the profile is loading, and for a signed-in user or a guest (which skeleton to show). */
data class LoadingState(val isLoading: Boolean = false, val isAuthorized: Boolean = false)
