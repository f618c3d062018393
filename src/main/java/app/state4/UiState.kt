/*
 * Closed set of two stateless UI states: empty and error.
 */
package app.state4

sealed class UiState{
    object Empty : UiState()
    object Error : UiState()
}
