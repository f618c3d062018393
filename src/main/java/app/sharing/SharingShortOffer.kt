/*
 * Carries the offer id, ean and name that shareOffer puts into its text.
 */
package app.sharing

data class SharingShortOffer(val id: Int, val ean: String, val name: String)
