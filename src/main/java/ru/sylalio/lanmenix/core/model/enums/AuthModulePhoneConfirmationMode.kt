/*
 * Names the modes the phone confirmation flow can run in.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class AuthModulePhoneConfirmationMode {
    AUTHORIZATION,
    PHONE_CONFIRMATION,
    PHONE_MODIFICATION,
    PHONE_SMS_CHECK,
    ;

    companion object {
        /**
         * Needs the exact constant name, case-sensitive; any unknown string, such as
         * "phone_sms_check", falls back to AUTHORIZATION.
         */
        fun fromString(phoneConfirmationMode: String): AuthModulePhoneConfirmationMode {
           return try {
                valueOf(phoneConfirmationMode)
            } catch (e: IllegalArgumentException) {
                AUTHORIZATION
            }
        }
    }

}
