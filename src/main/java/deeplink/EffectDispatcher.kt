package deeplink

import android.net.Uri
import app.router.CommandRouter
import app.router.DeepLinkParser

/** Hands the links the app was opened with to the app's command router, which runs them once the main screen is up. */
class EffectDispatcher(private val commandRouter: CommandRouter) {
    /** A link that does not parse is dropped (the parser reports it). */
    fun sendDeepLink(deepLink: Uri) {
        DeepLinkParser.parseUrl(deepLink.toString()).onSuccess(commandRouter::openDeepLink)
    }
}
