package app.payment

/** The base of the one-time-code validation errors; the phone the code went to, when known, is passed by the subclass. */
abstract class OtpValidationBase(phone: String? = null)
