/*
 * TailCommand carrying a promo code with its title, description and deep-link flag.
 */
package app.command

data class ShowPersonalPromoDetailsCommand(
    val promoCode: String,
    val title: String,
    val description: String,
    val fromDeeplink: Boolean
) : TailCommand
