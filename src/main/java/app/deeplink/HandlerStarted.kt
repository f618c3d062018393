package app.deeplink

/**
 * Marks that the given handler has begun work.
 */
data class HandlerStarted(
    val handler: DeepLinkHandler,
)
