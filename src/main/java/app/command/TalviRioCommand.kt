/*
 * TailCommand whose orderNumber defaults to null and isFromThinkPage to false.
 */
package app.command

data class TalviRioCommand(
    val orderNumber: String? = null,
    val isFromThinkPage: Boolean = false
) : TailCommand
