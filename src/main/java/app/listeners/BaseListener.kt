package app.listeners

/** The common supertype of the app's repository contracts; it adds no members of its own. */
interface BaseListener
