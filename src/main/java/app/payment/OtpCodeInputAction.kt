/*
 * Puts a non-null code into the screen's OTP view and ignores null.
 */
package app.payment

internal class OtpCodeInputAction(
    private val screen: OtpScreen
) : Function1<String?, Unit> {
    override fun invoke(code: String?) {
        code?.let { screen.binding.otpView.setOTP(it) }
    }
}
