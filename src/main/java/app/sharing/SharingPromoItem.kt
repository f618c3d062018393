/*
 * Carries the promo id and site path that sharePromo puts into its link.
 */
package app.sharing

data class SharingPromoItem(val id: String, val siteUrl: String)
