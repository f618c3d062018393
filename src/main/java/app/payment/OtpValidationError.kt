/*
 * OTP validation error holding a description, passing the phone to its base.
 */
package app.payment

internal data class CreateOtpValidationError(private val description: OtpDescription, private val phone: String): OtpValidationBase(phone)
