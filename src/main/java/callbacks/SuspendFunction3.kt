package callbacks

/**
 * A three-argument callback that the BDUI page's handlers implement (QuantityChangeHandler). It is
 * called straight from a click and never suspends, so it is the plain function type, and a handler
 * of it can be passed where an [AmountChangeListener] is taken.
 */
typealias SuspendFunction3<P1, P2, P3, R> = (P1, P2, P3) -> R
