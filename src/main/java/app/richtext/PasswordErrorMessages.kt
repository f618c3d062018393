/*
 * Maps validation error enums to string resource ids for display. Each when covers every constant
 * without an else branch, so adding an enum constant fails compilation until a resource is chosen
 * for it.
 */
package app.richtext

import app.resources2.StringRes
import app.validation.CredentialError
import app.validation.LengthError
import app.validation.PasswordError

fun CredentialError.toCredentialErrorRes(): Int {
    return when (this) {
        CredentialError.EMPTY -> StringRes.credential_error_empty_text
        CredentialError.INCORRECT -> StringRes.credential_error_invalid_text
    }
}

fun PasswordError.toPasswordErrorRes(): Int {
    return when (this) {
        PasswordError.EMPTY -> StringRes.password_error_empty_text
        PasswordError.TOO_SHORT -> StringRes.password_error_too_short_text
        PasswordError.TOO_LONG -> StringRes.password_error_too_long_text
        PasswordError.STARTS_WITH_NUMBER -> StringRes.password_error_starts_with_number_text
        PasswordError.INCORRECT_SYMBOLS -> StringRes.password_error_invalid_symbols_text
    }
}

fun LengthError.toLengthErrorRes(): Int {
    return when (this) {
        LengthError.EMPTY -> StringRes.length_error_text
        // TOO_SHORT and TOO_LONG share one message, while EMPTY has its own.
        LengthError.TOO_SHORT -> StringRes.password_and_length_error_text
        LengthError.TOO_LONG -> StringRes.password_and_length_error_text
    }
}
