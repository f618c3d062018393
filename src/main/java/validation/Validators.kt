package validation

import app.validation.NonBlankChecker
import app.validation.PasswordError

/** The e-mail check, under the name these callers import. */
typealias EmailValidator = app.validation.EmailValidator

/** The password check of the e-mail login: a password is accepted when it is not blank (the login form's rule). */
object PasswordValidator {
    fun isValid(password: String?): Boolean = password != null && NonBlankChecker.isNotBlank(password)

    /** The password's error ([PasswordError]'s name), empty when it is valid. */
    fun validate(password: String?): String = if (isValid(password)) "" else PasswordError.EMPTY.name
}
