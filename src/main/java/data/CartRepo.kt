package data

/** The cart as the legacy main activity's providers resolve it. */
typealias CartRepo = rr.CartRepo
