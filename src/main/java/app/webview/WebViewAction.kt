/*
 * Actions for the web view screen: hide the close button for a URL type, or navigate back.
 */
package app.webview

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

internal sealed interface WebViewAction{

    data class HideCloseButton(val type: WebViewURLs) : WebViewAction

    data object NavigateBack : WebViewAction
    data object NavigateBackWhenStarted : WebViewAction

}
