package navigation

import app.command.Command
import app.router.DeepLink2
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/**
 * Contract for auth-related navigation
 */
interface AuthNavigator {
    fun showPhoneConfirmation(phone: String, mode: AuthModulePhoneConfirmationMode)

    /**
     * Optional deeplinks and command carry what to open after login succeeds or fails;
     * isOpenFromNotify defaults to false.
     */
    fun showLoginWithOptions(loginReferral: LoginReferral, deepLink: DeepLink2? = null, fallbackDeepLink: DeepLink2? = null, command: Command? = null, isOpenFromNotify: Boolean = false)

    fun showLogin(loginReferral: LoginReferral)

    /**
     * isNotEmpty checks only the result string's length, so whitespace counts as content.
     */
    data class ConfirmationResult(val result: String) {
        fun isNotEmpty(): Boolean {
            return result.isNotEmpty()
        }
    }

    companion object
}
