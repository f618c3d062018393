/*
 * Sealed root of the kinds of offer list that can be opened.
 */
package app.offers.navigation

sealed class OffersListType
