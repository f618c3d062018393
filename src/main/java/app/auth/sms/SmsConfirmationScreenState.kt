package app.auth.sms

/**
 * All defaults are empty or false, so a default instance shows no phone, timer, code or loader.
 */
data class SmsConfirmationScreenState(
    val phone: String = "",
    val timerText: String = "",
    val otpText: String = "",
    val otpLength: Int = 0,
    val isSmsCheckTitleVisible: Boolean = false,
    val isWrongCode: Boolean = false,
    val isChangePhoneVisible: Boolean = false,
    val isTimerVisible: Boolean = false,
    val isLoading: Boolean = false
) {
    // The names the code screen's composable (SmsConfirmationScreenKt) reads: the code, the wrong-code flag, the
    // countdown above the phone, the phone while the countdown runs (the resend link after it), the change-phone link.
    val code: String get() = otpText
    val hasError: Boolean get() = isWrongCode
    val suptitle: String get() = if (isTimerVisible) timerText else ""
    val phoneNumber: String get() = phone
    val isPhoneNumberVisible: Boolean get() = isTimerVisible
    val isConfirmationDataVisible: Boolean get() = isChangePhoneVisible
    val isConfirming: Boolean get() = isLoading
}
