/*
 * Every field has a default; DeepLinkMapper sets emiasEr and isDeeplink for recipe links.
 */
package app.command

import app.router.DeepLink

data class ShowMainCommand(
    val emiasEr: DeepLink? = null,
    val sbolEr: DeepLink? = null,
    val isDeeplink: Boolean = false,
    val mainAction: String = "",
    override val next: Command? = null
) : TailCommand
