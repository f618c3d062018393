// Stand-in for the sign-in SDK's missing core: the part that reads the sign-in type, written nowhere in the tree, and the use cases of its newer sign-in flow (which the config stand-in never selects). No sign-in type is read; the use cases reach the SDK's own handlers and stores in its container.
package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri

class AuthInitializer {
    val interactor = Interactor()

    fun startReadingAuthType() = Unit

    class Interactor {
        val loginWithSBOnlineUseCase = LoginWithSBOnlineUseCase()
        val loginWithIDUseCase = LoginWithIDUseCase()
        val loginWithSIDToCustomTabsUseCase = LoginWithSIDToCustomTabsUseCase()
        val loginWithNativeWebViewUseCase = LoginWithNativeWebViewUseCase()
        val loginWithPhoneNumberUseCase = LoginWithPhoneNumberUseCase()
        val clearAuthDataUseCase = ClearAuthDataUseCase()
    }

    class LoginWithSBOnlineUseCase {
        val sidAuthFeatures: SidAuthFeatures get() = SidAuthFeatures()
    }

    /** The sign-in's in-memory session, where the state and nonce of the login under way are kept. */
    class SidAuthFeatures {
        val authRamStorage: AuthSession get() = get()
    }

    class LoginWithIDUseCase {
        val configInteractor: ConfigInteractor get() = get()
        val sidAuthFeatures: LoginLauncher get() = get()
    }

    class LoginWithSIDToCustomTabsUseCase {
        operator fun invoke(context: Context, uri: Uri): Boolean =
            SidLoginUriHandler(get<LoginLauncher>()).handleRedirect(context, uri)
    }

    class LoginWithNativeWebViewUseCase {
        val authFeatures = NativeWebViewFeatures()
    }

    class NativeWebViewFeatures {
        val sidUriCreator: AuthSession get() = get()
        val browserUriBuilder: SidUriCreator get() = get()
    }

    class LoginWithPhoneNumberUseCase {
        val handler: SidLoginHandler get() = get<LoginLauncher>() as SidLoginHandler
    }

    /** Drops the auth data of the signed-in user (the saved app token); a login under way keeps its state. */
    class ClearAuthDataUseCase {
        val coroutineScopes: CoroutineScopes get() = get()

        fun clearSession() = get<AppTokenStorage>().clear()
    }
}
