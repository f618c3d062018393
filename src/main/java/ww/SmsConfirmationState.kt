package ww

/** Where the SMS code check stands. */
sealed class SmsConfirmationState {
    object CodeError : SmsConfirmationState()
    object CodeAccepted : SmsConfirmationState()
    class Confirmed(val result: String) : SmsConfirmationState()
    class Completed(val result: String) : SmsConfirmationState()
}
