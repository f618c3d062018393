/*
 * TailCommand carrying offer identifiers as one string, with isEans and isDeepLink flags.
 */
package app.command

data class ShowOffersCommand(
    val offerIds: String,
    val isDeepLink: Boolean = true,
    val isEans: Boolean = false
) : TailCommand
