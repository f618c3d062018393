package npi.spay

/**
 * Thrown when a pay screen touches its view binding while it has none.
 */
class MissingBindingError private constructor() : IllegalStateException("View binding is missing") {
    companion object {
        @JvmField
        val instance = MissingBindingError()
    }
}
