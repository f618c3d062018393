package app.cart.offers

/** The set with [item] taken out when it is in, or put in when it is not (ActiveFilters' toggling). */
internal fun <T> Set<T>.toggle(item: T): Set<T> = if (item in this) this - item else this + item
