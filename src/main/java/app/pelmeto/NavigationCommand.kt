package app.pelmeto

/** What a [WebNavigator] asks of the WebView it is bound to. */
sealed class NavigationCommand {
    data object Reload : NavigationCommand()
    data class LoadUrl(val url: String) : NavigationCommand()
    data class EvaluateScript(val script: String) : NavigationCommand()
}
