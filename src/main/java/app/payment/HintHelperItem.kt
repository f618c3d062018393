/*
 * Pairs an OTP description text with an integer priority.
 */
package app.payment

data class HintHelperItem(
    val priority: Int,
    val text: OtpDescription,
)
