/*
 * Clears login state on logout: the app token, the stand RAM storage and the auth session.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.DiLogger2

import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.StandRamStorage
import org.koin.generated.DefaultKy.get

internal object LogoutAction : () -> Unit {
    override fun invoke() {
        val appTokenInteractor = SsoLinkOpener.appToken
        // Token storage is cleared directly only when resetAppTokenIfNeeded returns false.
        if (!appTokenInteractor.resetAppTokenIfNeeded()) {
            DiLogger2.log("APP_TOKEN", "logout")
            appTokenInteractor.deleteAppTokenUseCase.storageAppToken.clear()
        }

        val standRamStorage = get<StandRamStorage>()
        // Both clearing steps are launched as coroutines on ioScope, so invoke returns before they
        // finish, and this code sets no order between them.
        standRamStorage.coroutineScopes.ioScope.launch {
            standRamStorage.clearStandRamStorage()
        }

        val authInitializer = SID.Login.authInitializer
        val interactor = authInitializer.interactor
        val clearAuthDataUseCase = interactor.clearAuthDataUseCase
        clearAuthDataUseCase.coroutineScopes.ioScope.launch {
            clearAuthDataUseCase.clearSession()
        }
    }
}
