/*
 * Sealed root of the ways an offer screen can be requested.
 */
package app.offers.navigation

sealed class OfferNavigationType
