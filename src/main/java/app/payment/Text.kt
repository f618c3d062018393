/*
 * Wraps a plain string so it can serve as an OtpDescription.
 */
package app.payment

data class Text(val text: String) : OtpDescription
