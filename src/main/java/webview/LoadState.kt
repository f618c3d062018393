/*
 * Page load phases; only Loading carries data, its progress value.
 */
package webview

sealed class LoadState {
    data object Initializing : LoadState()
    data class Loading(val progress: Float) : LoadState()
    data object Finished : LoadState()
}
