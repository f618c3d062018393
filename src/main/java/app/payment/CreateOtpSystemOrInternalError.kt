/*
 * Holds an OTP description and phone number as an error value whose equality and hash come from
 * both fields.
 */
package app.payment

/**
 * Equality requires the exact same class plus equal description and phone, and hashCode mixes the
 * same two fields, so equal instances hash alike.
 */
internal class CreateOtpSystemOrInternalError(private val description: OtpDescription, private val phone: String) : OtpValidationBase(phone) { override fun equals(other: Any?): Boolean { return when { this === other -> true; other !is CreateOtpSystemOrInternalError -> false; description != other.description -> false; phone != other.phone -> false; else -> true } }; override fun hashCode(): Int { return description.hashCode() * 31 + phone.hashCode() }; override fun toString(): String { return "CreateOtpSystemOrInternalError(description=$description, phone=$phone)" } }
