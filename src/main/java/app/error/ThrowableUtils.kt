/*
 * Sets a throwable's cause through initCause, which accepts a cause only once.
 */
package app.error

fun Throwable.setCause(cause: Throwable): Unit = run { initCause(cause) }
