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
)
