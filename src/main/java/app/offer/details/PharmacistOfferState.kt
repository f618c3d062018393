/*
 * Pharmacist offer flag with a message count, off and zero by default.
 */
package app.offer.details

data class PharmacistOfferState(
    val enabled: Boolean = false,
    val messageCount: Int = 0,
)
