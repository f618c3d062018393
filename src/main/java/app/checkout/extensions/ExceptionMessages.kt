/*
 * Turns an exception into display text: a GooglePayException gets the Google Pay error string, and
 * anything else goes to errorMessageOf with the payment-error string.
 */
package app.checkout.extensions

import android.content.Context
import app.format.errorMessageOf
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.models.GooglePayException

fun Exception.toErrorMessage(context: Context): String = when (this) {
    is GooglePayException -> context.getString(StringRes.googlePayError)
    else -> errorMessageOf(context, context.getString(StringRes.paymentError))
}

/**
 * Ignores the exception's type and always passes the default-error string.
 */
fun Exception.toDefaultErrorMessage(context: Context): String =
    errorMessageOf(context, context.getString(StringRes.defaultError))
