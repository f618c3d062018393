package org.koin.generated.DefaultKy

/**
 * Subtype of an info card, named by its [type] string ("type_1" ... or "type_unknown"); picks how
 * the card and its loading shimmer are drawn.
 */
abstract class ShimmerState(val type: String) {
    constructor(type: String, marker: Int) : this(type)
}
