package callbacks

/** A callback of three arguments. */
typealias TriFunction<A, B, C, R> = (A, B, C) -> R
