/*
 * Immutable form state holding entered fields, validation results, an optional network error, and
 * loading and button flags.
 */
package app.torvolia

import ru.sylalio.lanmenix.core.model.enums.NetworkErrorMessageType

data class BonusesRegistrationState(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val error: NetworkErrorMessageType? = null,
    val nameValidationErrorText: String = "",
    val isEmailValid: Boolean = true,
    val isLoading: Boolean = false,
    val isRegisterButtonEnabled: Boolean = false
)
