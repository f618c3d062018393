/*
 * Sealed root for screen events; subclasses must share this package and module.
 */
package app.favourites

sealed class FavouriteEvent
