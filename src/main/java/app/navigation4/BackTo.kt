package app.navigation4

/**
 * A command carrying the target screen, which may be null.
 */
data class BackTo(
    val screen: Screen?,
): Command
