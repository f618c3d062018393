package confirmation

/** Where the SMS code step ended: signed in, the code handed back, the new phone saved, or nothing yet. */
sealed class ConfirmationState {
    object Idle : ConfirmationState()
    object Authorized : ConfirmationState()
    class CodeSubmitted(val code: String) : ConfirmationState()
    class PhoneSaved(val phone: String) : ConfirmationState()
}
