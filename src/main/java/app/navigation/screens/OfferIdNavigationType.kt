/*
 * Navigation target holding an offer id plus three flags, all false by default.
 */
package app.navigation.screens

data class OfferIdNavigationType(
    val id: Int,
    val isOpenFromSearch: Boolean = false,
    val isOpenFromPersonal: Boolean = false,
    val isAnalogueOffer: Boolean = false,
) : OfferNavigationType()
