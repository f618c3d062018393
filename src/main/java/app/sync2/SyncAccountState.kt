/*
 * Sync screen state; defaults are an empty name and false flags.
 */
package app.sync2

data class SyncAccountState(
    val userName: String = "",
    val isPolicyChecked: Boolean = false,
    val isSubscriptionChecked: Boolean = false,
    val isLoading: Boolean = false
)
