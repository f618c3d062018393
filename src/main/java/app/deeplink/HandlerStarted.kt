/*
 * Wraps one DeepLinkHandler as a value compared by data-class equality.
 */
package app.deeplink

import navigation.DeepLinkHandler

data class HandlerStarted(
    val handler: DeepLinkHandler,
)
