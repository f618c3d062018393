package app.informer

import app.version.ColorTheme
import app.version.InformerSheetData
import app.navigation.router.RouterState
import app.webapp.LinkType
import app.webapp.PageType
import app.webapp.SnackbarShower
import navigation.WebLauncher
import routing.compose.getTabRouter

// The informer's data under the names its strip (InformerScreen) reads.

/** The strip's text and background colour. */
internal val InformerViewModel.MainInformerData.text: String get() = title
internal val InformerViewModel.MainInformerData.color: ColorTheme get() = backgroundColor

/** The informer sheet's title, text, button and the address its button opens (a page, a deep link or the browser). */
internal val InformerSheetData.title: String get() = dialogTitle
internal val InformerSheetData.description: String get() = dialogMessage
internal val InformerSheetData.button: String get() = dialogButton
internal val InformerSheetData.webViewUrl: String get() = dialogWebViewUrl
internal val InformerSheetData.deeplink: String get() = dialogDeeplink
internal val InformerSheetData.browserUrl: String get() = dialogBrowserUrl

/** A page in the in-app web view on the activity's router (the strip's web-view action). */
internal fun WebLauncher.open(routerState: RouterState, url: String) = openPage(routerState, url, null, "")

/** The web-app action: a link, or one of the web app's pages by its link type, on the current tab. */
internal fun SnackbarShower.showUrl(routerState: RouterState, url: String) = openUrl(getTabRouter(), url)

internal fun SnackbarShower.showLinkType(routerState: RouterState, linkType: LinkType) {
    PageType.entries.firstOrNull { it.getPath() == linkType.value() }?.let { openPage(getTabRouter(), it) }
}
