/*
 * TailCommand for one offer, given by offerId or ean; isDeepLink defaults true.
 */
package app.command

data class ShowOfferCommand(
    val offerId: Int = 0,
    val ean: String = "",
    val isDeepLink: Boolean = true
) : TailCommand
