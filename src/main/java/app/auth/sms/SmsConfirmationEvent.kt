/*
 * Declares the closed set of events for the SMS code confirmation screen: initial setup, a sync
 * start, errors, success outcomes, clicks, text changes and a received code. Because the interface
 * is sealed, a `when` over it can cover every case without an else branch.
 */
package app.auth.sms

import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode

sealed interface SmsConfirmationEvent {
    data object StartSyncServiceEventSms : SmsConfirmationEvent

    data class PrepareInitialState(
        val phone: String,
        val isCodeSend: Boolean,
        val mode: AuthModulePhoneConfirmationMode
    ) : SmsConfirmationEvent

    data class ErrorEventSms(
        val errorMessage: String
    ) : SmsConfirmationEvent

    data object RequestCodeErrorEventSms : SmsConfirmationEvent

    /**
     * Nests both success outcomes under one sealed type, so a handler can match either with one
     * branch.
     */
    sealed class SmsSuccessEvent : SmsConfirmationEvent {
        data class SuccessConfirmation(val phone: String) : SmsSuccessEvent()

        data class SuccessSmsChecking(val smsCode: String) : SmsSuccessEvent()
    }

    data object SendSmsAgainClick : SmsConfirmationEvent

    data object ChangePhoneNumberClick : SmsConfirmationEvent

    data class OnSmsTextChanged(val otp: String) : SmsConfirmationEvent

    data class OnSmsCodeReceived(val code: String) : SmsConfirmationEvent

    data object ErrorOnSmsRead : SmsConfirmationEvent
}
