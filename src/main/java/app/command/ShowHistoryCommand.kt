/*
 * Screen command whose two fields have defaults, so ShowHistoryCommand() needs no arguments.
 */
package app.command

data class ShowHistoryCommand(
    val id: Int? = null,
    val afterOrderSubscription: Boolean = false,
) : ScreenCommand
