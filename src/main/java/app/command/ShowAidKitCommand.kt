/*
 * TailCommand holding an integer id and an optional type string.
 */
package app.command

data class ShowAidKitCommand(
    val id: Int,
    val type: String?,
) : TailCommand
