package org.koin.generated.DefaultKy

/** Picks the SSO loading screen's destination for a partner's link model. */
object SsoDestinationMapper {
    fun toDestination(model: LinkModel): LoadingSsoState = when {
        model.openSsoOption == SsoOption.RE_LOGIN -> LoadingSsoState.ReLoginType
        model.openIn == OpenInTarget.WebView -> LoadingSsoState.WebViewType
        // A browser link opens in a custom tab tinted with the partner's colour.
        model.openIn == OpenInTarget.Browser -> LoadingSsoState.CustomTabType
        model.openIn == OpenInTarget.TELEGRAM -> LoadingSsoState.BrowserType
        else -> LoadingSsoState.NoneType
    }
}
