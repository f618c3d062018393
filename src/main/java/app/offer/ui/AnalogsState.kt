/*
 * Immutable holder for three boolean display flags, each defaulting to false.
 */
package app.offer.ui

data class AnalogsState(
    val isBottomSheet:Boolean = false,
    val isMainOfferInOutStock:Boolean = false,
    val isNotDrug:Boolean = false,
)
