/*
 * Closed set of navigation outcomes: go on to a command, defer for an authorization flow or
 * screen, or succeed.
 */
package app.command

sealed interface NavigationResult {

    data class Next(val command: Command?) : NavigationResult

    data class Defer(val reason: AuthorizationFlowType, val command: Command? = null) : NavigationResult

    data class DeferComposable(val type: ScreenId, val command: Command? = null) : NavigationResult

    data object Success : NavigationResult
}
