package app.command

import app.router.DeepLink2

/**
 * The deep link is held privately; only isSuccess is exposed.
 */
data class ShowTorvoLiaCommand(
    private val deepLink: DeepLink2,
    val isSuccess: Boolean,
) : Command2
