/*
 * Sealed root for navigation targets, so every subclass must live in this package and module.
 */
package app.navigation7

sealed class NavigationType
