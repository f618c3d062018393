/*
 * Maps validation error enums to string resource ids, and several errors share one text, so a
 * message does not always say which rule failed.
 */
package app.checkout.extensions

import app.resources2.StringRes
import app.validation.FieldError
import app.validation.LengthError
import app.validation.NameError

/**
 * EMPTY, the only field error, gets the empty-field text, as its errorRes() does.
 */
fun FieldError.toFieldErrorRes(): Int = when (this) {
    FieldError.EMPTY -> StringRes.emptyFieldError
}

fun NameError.toNameErrorRes(): Int = when (this) {
    NameError.EMPTY -> StringRes.emptyNameError
    NameError.TOO_SHORT -> StringRes.shortNameError
    // A name that starts with a digit and one with bad symbols show the same invalid-name text;
    // any other NameError uses its own errorRes().
    NameError.STARTS_WITH_NUMBER -> StringRes.invalidNameError
    NameError.INCORRECT_SYMBOLS -> StringRes.invalidNameError
    else -> errorRes()
}

fun LengthError.toLengthErrorRes(): Int = when (this) {
    LengthError.EMPTY -> StringRes.emptyValueError
    // Too short and too long share one length message.
    LengthError.TOO_SHORT -> StringRes.invalidLengthError
    LengthError.TOO_LONG -> StringRes.invalidLengthError
}
