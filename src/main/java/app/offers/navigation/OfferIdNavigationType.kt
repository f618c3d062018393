/*
 * Identifies one offer by id, with three flags that default to false.
 */
package app.offers.navigation

data class OfferIdNavigationType(
    val id: Int,
    val isOpenFromSearch: Boolean = false,
    val isOpenFromPersonal: Boolean = false,
    val isAnalogueOffer: Boolean = false
) : OfferNavigationType()
