/*
 * Builds the auth screens by passing the caller's values straight to each constructor. The SMS
 * screen defaults to an empty confirmation mode and to false for the listener flag.
 */
package auth.screens

import ru.sylalio.lanmenix.auth.registration.RegistrationScreen
import ru.sylalio.lanmenix.auth.smsconfirmation.SmsConfirmationScreen
import ru.sylalio.lanmenix.auth.syncaccount.SyncAccountScreen
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi

object AuthScreenFactory {

    fun createRegistrationScreen(
        authListener: Boolean
    ): RegistrationScreen {
        return RegistrationScreen(
            authListener = authListener
        )
    }

    fun createSmsConfirmationScreen(
        phone: String,
        confirmationMode: String = "",
        authListener: Boolean = false
    ): SmsConfirmationScreen {
        // The constructor takes the listener flag before the mode, which is the reverse of this
        // method's parameter order.
        return SmsConfirmationScreen(phone, authListener, confirmationMode)
    }

    fun createSyncAccountScreen(
        savingsBankUser: SberUserApi,
        authListener: Boolean,
        hideSkip: Boolean
    ): SyncAccountScreen {
        return SyncAccountScreen(savingsBankUser, authListener, hideSkip)
    }
}
