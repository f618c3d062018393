/*
 * Models the step's effects as a closed set, so an exhaustive when over them covers going back,
 * errors, text messages, closing auth and the two result kinds.
 */
package smsconfirmationcontract

/** One-time effects of the SMS confirmation step, handled by SmsConfirmationScreen. */
sealed interface SmsConfirmationEffect {
    data object NavigateBack : SmsConfirmationEffect
    data object ShowErrorMessage : SmsConfirmationEffect
    data class ShowMessage(val text: String) : SmsConfirmationEffect
    data object ShowGenericError : SmsConfirmationEffect
    data object CloseAuth : SmsConfirmationEffect

    /**
     * Both results expose value, so a handler can read it without telling them apart.
     */
    sealed interface Result : SmsConfirmationEffect {
        val value: String

        data class Confirmed(override val value: String) : Result
        data class ConfirmedAlt(override val value: String) : Result
    }
}
