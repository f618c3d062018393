/*
 * Per-field validation flags. In the details view model, any true flag disables saving.
 */
package app.environment.details

data class Error(
    val isDomainError: Boolean = false,
    val isLoginError: Boolean = false,
    val isPasswordError: Boolean = false,
)
