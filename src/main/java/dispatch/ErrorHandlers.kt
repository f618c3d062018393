/*
 * Exposes a shared error callback that throws IllegalStateException whenever invoked.
 */
package dispatch

object ErrorHandlers {
    val handler: (Throwable) -> Unit = {
        throw IllegalStateException("Error not implemented")
    }
}
