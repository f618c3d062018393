package cart

/** The cart's error log, under the name the legacy main activity's providers resolve. */
typealias CartCoordinator = sv.CartCoordinator
