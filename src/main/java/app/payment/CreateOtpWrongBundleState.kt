/*
 * Holds an OTP description and phone; the phone is also passed to OtpValidationBase.
 */
package app.payment

internal data class CreateOtpWrongBundleState(
    val description: OtpDescription,
    val phone: String
) : OtpValidationBase(phone)
