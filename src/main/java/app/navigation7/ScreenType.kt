/*
 * Sealed root for screen descriptors, letting a when over ScreenType be exhaustive within this
 * module.
 */
package app.navigation7

sealed class ScreenType
