package app.validation

import app.resources2.StringRes

/** A field's validation failure; errorRes() is the message a screen shows when it has no text of its own. */
interface ValidationError {
    fun errorRes(): Int
}

enum class FieldError : ValidationError {
    EMPTY;

    override fun errorRes(): Int = StringRes.emptyFieldError
}

enum class LengthError : ValidationError {
    EMPTY, TOO_SHORT, TOO_LONG;

    override fun errorRes(): Int = if (this == EMPTY) StringRes.emptyValueError else StringRes.invalidLengthError
}

/** Results of NameValidator.validateNameResult. */
enum class NameError : ValidationError {
    EMPTY, TOO_SHORT, TOO_LONG, STARTS_WITH_NUMBER, INCORRECT_SYMBOLS;

    override fun errorRes(): Int = when (this) {
        EMPTY -> StringRes.emptyNameError
        TOO_SHORT -> StringRes.shortNameError
        TOO_LONG -> StringRes.invalidLengthError
        STARTS_WITH_NUMBER, INCORRECT_SYMBOLS -> StringRes.invalidNameError
    }
}

/** Results of PhoneValidator.validatePhone. */
enum class PhoneError : ValidationError {
    EMPTY, TOO_SHORT, TOO_LONG;

    override fun errorRes(): Int = if (this == EMPTY) StringRes.emptyValueError else StringRes.invalidLengthError
}

/** Login-field results (app.richtext.toCredentialErrorRes). */
enum class EmailError : ValidationError {
    EMPTY, INCORRECT;

    override fun errorRes(): Int = if (this == EMPTY) StringRes.emptyValueError else StringRes.emailInvalidError
}

enum class CredentialError { EMPTY, INCORRECT }

/** Password results (app.richtext.toPasswordErrorRes). */
enum class PasswordError { EMPTY, TOO_SHORT, TOO_LONG, STARTS_WITH_NUMBER, INCORRECT_SYMBOLS }
