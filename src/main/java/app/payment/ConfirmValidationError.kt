/*
 * An OtpValidationBase case holding one OtpDescription, compared by value as a data class.
 */
package app.payment

internal data class ConfirmValidationError(val description: OtpDescription) : OtpValidationBase()
