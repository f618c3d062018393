/*
 * Holds legal text together with the part shown as clickable.
 */
package app.catalogue

data class PromoDetailsLegalInfoViewState(
    val text: String,
    val clickableSubText: String,
)
