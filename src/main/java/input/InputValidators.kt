package input

import app.validation.EmailError
import app.validation.NameError

/** The name check of the edit forms: the error of [name], null when it is valid. */
object NameValidator {
    fun validate(name: String?): NameError? = app.validation.NameValidator.validateNameResult(name)
}

/** The e-mail check of the edit forms: the error of [email], null when it is valid. */
object EmailValidator {
    fun validate(email: String?): EmailError? = app.validation.EmailValidator.validateEmailResult(email)
}

/** The phone mask, under the name these callers import. */
typealias PhoneFormatter = a60.PhoneFormatter
