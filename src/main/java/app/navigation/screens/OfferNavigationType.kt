/*
 * Sealed root for offer navigation targets, so a when over it can cover every subtype.
 */
package app.navigation.screens

sealed class OfferNavigationType
