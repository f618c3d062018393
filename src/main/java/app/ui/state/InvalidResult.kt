/*
 * Failed validation carrying its message; toString prints Invalid(message=...).
 */
package app.ui.state

data class InvalidResult(val message: String) : Resolvable {
    override fun toString(): String {
        return "Invalid(message=$message)"
    }
}
