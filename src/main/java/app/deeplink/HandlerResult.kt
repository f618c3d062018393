/*
 * Pairs a DeepLinkHandler with a nullable DeepLink2, compared by value.
 */
package app.deeplink

import navigation.DeepLinkHandler
import app.router.DeepLink2

data class HandlerResult(
    val handler: DeepLinkHandler,
    val deepLink: DeepLink2?,
)
