package app.belverix

/**
 * What a back callback belongs to (a screen, a composable's back handler). Subclasses say by
 * equals/hashCode which owners count as the same.
 */
abstract class NavigationOwner

/** The owner key of a composable back handler. */
typealias BackHandlerKey = NavigationOwner
