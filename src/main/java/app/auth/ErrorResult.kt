/*
 * Login event that carries an optional failure, null by default.
 */
package app.auth

internal class ErrorResult(
    val error: Throwable? = null
) : LoginEvent
