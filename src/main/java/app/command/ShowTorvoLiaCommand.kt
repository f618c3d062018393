/*
 * Holds a deep link privately with a success flag and exposes no accessor for the link.
 */
package app.command

import app.router.DeepLink

data class ShowTorvoLiaCommand(
    private val deepLink: DeepLink,
    val isSuccess: Boolean,
) : Command2
